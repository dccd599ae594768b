/*
 * A concrete subclass of `RefreshStepImageView` wired up through the AndroidAnnotations runtime.
 * Each constructor first lets the parent read its attributes and then calls `init()` while this
 * view's own `OnViewChangedNotifier` is swapped in. The static `build` methods create a view in
 * code and call `onFinishInflate` themselves, which reaches the same view-changed hook that XML
 * inflation would.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefreshStepImageView_ extends RefreshStepImageView implements HasViews
{

    /**
     * Guards `onFinishInflate`, because it can be called both by `build` and by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RefreshStepImageView_( Context context )
    {
        super( context );
        init_();
    }

    public RefreshStepImageView_( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init_();
    }

    public RefreshStepImageView_( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        init_();
    }

    /**
     * Calling `onFinishInflate` here stands in for the call that XML inflation would otherwise
     * make.
     */
    public static RefreshStepImageView build( Context context )
    {
        RefreshStepImageView_ instance = new RefreshStepImageView_( context );
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        // Only the first call notifies listeners; the superclass call still happens each time.
        if( !alreadyInflated_ )
        {
            alreadyInflated_ = true;

            onViewChangedNotifier_.notifyViewChanged( this );
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // The previous notifier is restored afterwards, so registrations made during `init()` go
        // only to this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier( onViewChangedNotifier_ );
        init();
        OnViewChangedNotifier.replaceNotifier( previousNotifier );
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public <T extends View> T internalFindViewById( int id )
    {
        // An unchecked cast: a mismatch between the caller's expected type and the found view
        // shows up as a ClassCastException at the caller.
        return (T) findViewById( id );
    }

    public static RefreshStepImageView build( Context context, AttributeSet attrs )
    {
        RefreshStepImageView_ instance = new RefreshStepImageView_( context, attrs );
        instance.onFinishInflate();
        return instance;
    }

    public static RefreshStepImageView build( Context context, AttributeSet attrs, int defStyle )
    {
        RefreshStepImageView_ instance = new RefreshStepImageView_( context, attrs , defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
