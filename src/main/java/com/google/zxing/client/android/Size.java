/*
 * Holds an integer width and height in public, mutable fields. Rect_ builds instances from its own
 * size, and SetSize reads them back. A null argument to the copy constructor gives zero size.
 */
package com.google.zxing.client.android;

/**
 * 尺寸
 * 
 *
 */
public class Size {
	public int width_;	//宽度
	public int height_;   //高度
	public Size(){	//默认构建函数
		width_ = 0;
		height_ = 0;
	}
	public Size(int width,int height){	//设置尺寸
		this.width_ = width;
		this.height_ = height;
	}
	public Size(Size sz){	//拷贝构建
		if( sz != null ){
			this.width_ = sz.width_ ;
			this.height_ = sz.height_ ;
		}else{
			this.width_ = 0;
			this.height_ = 0;
		}
	}
	public void copy( Size sz ){	//复制尺寸
		if( sz != null ){
			this.width_ = sz.width_ ;
			this.height_ = sz.height_ ;
		}
	}
	public void clear(){	//清零
		width_ = 0;
		height_ = 0;
	}
}
