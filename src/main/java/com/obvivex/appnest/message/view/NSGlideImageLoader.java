package com.obvivex.appnest.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.obvivex.appnest.base.view.photoview.NSPhotoView;
import com.obvivex.appnest.message.adapter.NSPhotoPickerImageLoader;

public class NSGlideImageLoader extends NSPhotoPickerImageLoader<ImageView, NSPhotoView>
{
    
    @Override
    public void loadGridItemView(final ImageView imageView,
            final String imagePath,
            final int tag,
            int corner)
    {
        // Nothing is read from or written to Glide's disk cache, while the memory cache stays on.
        final RequestOptions options = new RequestOptions()
                .placeholder(getDefaultPlaceHolder(corner))
                .error(getDefaultPlaceHolder(corner))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .centerCrop();
        Glide.with(imageView.getContext())
                .load("file://" + imagePath)
                .apply(options)
                .listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource)
                    {
                        // The contains check keeps each path once; a file that fails twice still
                        // has one entry.
                        if (!NSMediaCache.failedPics.contains(imagePath))
                        {
                            NSMediaCache.failedPics.add(imagePath);
                        }
                        // Returning false leaves failure handling to Glide, which then shows the
                        // error drawable.
                        return false;
                    }
                    
                    @Override
                    public boolean onResourceReady(Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource)
                    {
                        // Returning false lets Glide set the drawable on the target with the
                        // cross-fade.
                        return false;
                    }
                })
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new ImageViewTarget<Drawable>(imageView)
                {
                    @Override
                    protected void setResource(@Nullable Drawable resource)
                    {
                        view.setImageDrawable(resource);
                    }
                    
                    @Override
                    public void setRequest(@Nullable Request request)
                    {
                        super.setRequest(request);
                        // The tag key must be a resource id, since View.setTag(int, Object) throws
                        // for other keys.
                        view.setTag(tag, request);
                    }
                    
                    @Nullable
                    @Override
                    public Request getRequest()
                    {
                        // Glide reads this before starting a new load into the same view, so the
                        // earlier request of a recycled cell can be cleared.
                        return (Request)view.getTag(tag);
                    }
                });
    }
    
    @Override
    public void resumeRequests(Context context)
    {
        // Any exception from resuming is ignored.
        try
        {
            Glide.with(context).resumeRequests();
        }
        catch (Exception e)
        {
        }
    }
    
    @Override
    public void pauseRequests(Context context)
    {
        // Requests of this context stay paused until resumeRequests is called for it.
        Glide.with(context).pauseRequests();
    }
}
