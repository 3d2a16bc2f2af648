/*
 * Holds an integer rectangle as a top-left corner (x_, y_) plus width_ and height_ in public,
 * mutable fields, and works on it in place or builds new Point and Size values from it.
 * Point-containment checks count the right and bottom edges as inside. The static Intersect
 * overloads and getCenterRc build new rectangles. The three-argument Intersect writes its answer
 * into a caller-supplied rectangle through SetRect. Nothing checks for negative sizes.
 */
package com.google.zxing.client.android;

public class Rect_ {
	public int x_;	//x 坐标
	public int y_;   //y 坐标
	public int width_;   //宽度
	public int height_;   //高度
	public Rect_(){	//默认构建函数
		x_ = 0;
		y_ = 0;
		width_ = 0;
		height_ = 0;
	}
	public Rect_(int x,int y,int w,int h){	//设置坐标
		this.x_ = x;
		this.y_ = y;
		this.width_ = w;
		this.height_ = h;
	}
	public Rect_(Rect_ rc){	//拷贝构建
		if( rc != null ){
			this.x_ = rc.x_ ;
			this.y_ = rc.y_ ;
			this.width_ = rc.width_ ;
			this.height_ = rc.height_ ;
		}else{
			this.x_ = 0;
			this.y_ = 0;
			this.width_ = 0;
			this.height_ = 0;
		}
	}
	public void copy( Rect_ rc ){	//复制坐标
		if( rc != null ){
			this.x_ = rc.x_ ;
			this.y_ = rc.y_ ;
			this.width_ = rc.width_ ;
			this.height_ = rc.height_ ;
		}
	}
	public void clear(){	//清零
		x_ = 0;
		y_ = 0;
		width_ = 0;
		height_ = 0;
	}
	/**
	 * Throws NullPointerException when rc is null, unlike copy and SetRect, which ignore null.
	 */
	public boolean equals( Rect_ rc ){
		return x_ == rc.x_ && y_ == rc.y_ && width_ == rc.width_ && height_ == rc.height_;
	}
	public Point GetLocation( ){
		return new Point(this.x_,this.y_);
	}
	public void SetLocation( Point pt ){
		if( pt != null ){
			this.x_ = pt.x_;
			this.y_ = pt.y_;
		}
	}
	public Size GetSize( ){
		return new Size(this.width_,this.height_);
	}
	
	/**
	 * Grows the rectangle by amount on every side, so the corner moves back and each dimension
	 * gains twice amount; e.g. (10,10,20,20) zoomed by 5 becomes (5,5,30,30), and a negative
	 * amount shrinks it.
	 */
	public void zoom( int amount ){
		x_ -= amount;
		y_ -= amount;
		
		width_ += amount + amount;
		height_ += amount + amount;
	}
	public void SetSize( Size sz ){
		if( sz != null ){
			this.width_ = sz.width_;
			this.height_ = sz.height_;
		}
	}
	
	//判断 区域是否包含点
	public boolean contains( int x,int y ){
		// Both right and bottom edges are inclusive, so (0,0,10,10) contains the point (10,10).
		return x >= x_ && y >= y_ && (x - x_ <= width_) && (y - y_ <= height_);
	}
	
	//判断 放大后的区域是否包含点
	public boolean containsZoom( int x,int y ,int zx,int zy){
		// Widens each side by half of zx or zy using integer division; e.g. x_=10, width_=20, zx=5
		// gives a margin of 2, accepting x from 8 to 32.
		return x >= x_ - zx / 2 && y >= y_ - zy / 2 && (x - x_ <= width_ + zx / 2) && (y - y_ <= height_ + zy / 2);
	}
	
	//判断 区域是否包含矩形
	public boolean Contains( Rect_ rc ){
		// A rectangle sharing edges with this one, or equal to it, counts as contained.
		return rc.x_ >= x_ && rc.y_ >= y_ && rc.x_ + rc.width_ <= x_ + width_ && rc.y_ + rc.height_ <= y_ + height_;
	}
	
	//判断 区域是否包含点
	public boolean Contains( int x , int y ){
		return x >= x_ && y >= y_ && (x - x_ <= width_) && (y - y_ <= height_);
	}
	
	public void Offset(int x , int y ){
		this.x_	+= x;
		this.y_	+= y;
	}
	
	public void Inflate(int x , int y ){
		this.width_ += x;
		this.height_+= y;
	}
	
    //   
    // 摘要: 
    //     返回两个矩形的交集。
    //
    // 参数: 
    //   a: 
    //    first rectangle
    //
    //   b: 
    //    second rectangle
    //
    // 返回值: 
    //     rectangle intersection
	public static Rect_ Intersect( Rect_ a, Rect_ b ){
		// If either argument is null these stay zero, and the result is the empty rectangle
		// (0,0,0,0).
		int left =0;
		int right =0;
		int top =0;
		int bottom =0;
		if( a != null && b != null ){
			left = Math.max( a.x_, b.x_);
			top = Math.max( a.y_, b.y_);
			right= Math.min( a.x_+ a.width_, b.x_+ b.width_);
			bottom = Math.min( a.y_+ a.height_, b.y_+ b.height_);
		}
		int width_=0;
		int height_=0;
		// Disjoint inputs give (0,0,0,0); edges that only touch give a zero-width or zero-height
		// result at the shared edge. Example: (0,0,10,10) and (5,5,10,10) give left 5, top 5,
		// right 10, bottom 10, so the result is (5,5,5,5).
		if( left >right || top > bottom ){
			width_ = height_ =
			right = 
			top = 
			left = 0;
		}else{
			width_ = right - left;
			height_ = bottom - top;
		}
		return new Rect_( left,top,width_ ,height_ );
	}

    //   
    // 摘要: 
    //     返回两个矩形的交集。
    //
    // 参数: 
    //   a: 
    //    first rectangle
    //
    //   b: 
    //    second rectangle
    //
    //   result: 
    //    intersection rectangle
	public static void Intersect( Rect_ a, Rect_ b, Rect_ result ){
		if( a != null && b != null && result != null ){
			// result is left untouched when any argument is null; disjoint inputs overwrite it
			// with zeros.
			Rect_ rc = Rect_.Intersect(a, b);
			result.SetRect(rc);
		}
	}

    //   
    // 摘要: 
    //     获取右侧坐标
	public int GetRight(){
		return this.x_ + width_;
	}

    //   
    // 摘要: 
    //     获取底部坐标
	public int GetBottom(){
		return this.y_ + height_;
	}

    //   
    // 摘要: 
    //     设置区域。
    //
    // 参数: 
    //    x
    //
    //    y
    //
    //    width
    //
    //    height
	public void SetRect( int x,int y,int width,int height ){
		this.x_ = x;
		this.y_ = y;
		this.width_ = width;
		this.height_ = height;
	}

    //   
    // 摘要: 
    //     设置区域。
    //
    // 参数: 
    //    rc
	public void SetRect( Rect_ rc ){
		if( rc != null ){
			this.x_ = rc.x_;
			this.y_ = rc.y_;
			this.width_ = rc.width_;
			this.height_ = rc.height_;
		}
	}
	
	@Override
	public String toString(){
		//返回 x,y,w,h
		return String.valueOf( x_ ) + "," + String.valueOf( y_ ) + "," + String.valueOf( width_ ) + "," + String.valueOf( height_ );
	}
	
	//根据原始区域和宽度高度 返回一个居中的区域
	public static Rect_ getCenterRc( Rect_ rc ,int width , int height  ){
		if( rc == null ) return null;
		Rect_ dr = new Rect_();
		// If the requested size does not fit inside rc in either dimension, a copy of rc itself is
		// returned instead.
		if( width > rc.width_ || height > rc.height_  ){
			dr.copy(rc);
			return dr;
		}
		// Integer division puts an odd leftover pixel on the right or bottom; e.g. rc (0,0,11,10)
		// with width 4 gives x 3.
		int x =  rc.x_ + (rc.width_ -  width ) / 2;
		int y =  rc.y_ + (rc.height_ -  height ) / 2;
		dr.x_ = x;
		dr.y_ = y;
		dr.height_ = height;
		dr.width_ = width;
		return dr;
	}
}
