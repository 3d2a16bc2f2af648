package com.google.zxing.client.android;

/**
 * 点
 * 
 *
 */
public class Point {
	public int x_;	//x 坐标
	public int y_;	//y 坐标
	public Point(){	//默认构建函数
		x_ = 0;
		y_ = 0;
	}
	public Point(int x,int y){	//设置坐标
		this.x_ = x;
		this.y_ = y;
	}
	/**
	 * A null source leaves both coordinates at the int default of 0, while copy(null) below
	 * changes nothing.
	 */
	public Point(Point pt){	//拷贝构建
		if( pt != null ){
			this.x_ = pt.x_;
			this.y_ = pt.y_;
		}
	}
	public void copy( Point pt ){	//复制坐标
		if( pt != null ){
			this.x_ = pt.x_;
			this.y_ = pt.y_;
		}
	}
	public void set( int x , int y ){	//设置
		this.x_ = x;
		this.y_ = y;
	}
}
