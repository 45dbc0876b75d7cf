/*
 * Overlay message view with a title, subtitle, icon and retry button, inflated from
 * gs_flash_message_view. It starts fully transparent. present fades it in over 500 ms, and hide
 * either fades it out or drops it at once, leaving it INVISIBLE. The setters make each part
 * visible as they fill it, and a registered listener is called half a second after the retry
 * button is tapped.
 */
package com.albelix.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albelix.liveborders.R;

public class FlashMessage extends RelativeLayout {

    private TextView title;
    private TextView subTitle;
    private ImageView icon;

    private LinearLayout reTry;
    private ImageView reTryIcon;
    private TextView reTryText;

    private FlashMessage.OnClickRefreshListener onClickRefreshListener;
    /**
     * Set by hideButtonIcon and cleared by showButtonIcon; it only decides whether
     * setOnButtonClickListener reveals the retry icon.
     */
    private boolean hideButtonIcon = false;

    public interface OnClickRefreshListener {
        public void onClicked(FlashMessage flashMessage);
    }

    public FlashMessage(Context context) {
        super(context);
        init();
    }

    public FlashMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlashMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTitleText(String message){
        title.setText(message);
        title.setVisibility(View.VISIBLE);
    }

    public void removeSubTitle(){
        subTitle.setText(null);
        subTitle.setVisibility(View.GONE);
    }

    public void setSubTitleText(String message){
        subTitle.setText(message);
        subTitle.setVisibility(View.VISIBLE);
    }


    public void setSubTitleText(Spanned message){
        subTitle.setText(message);
        subTitle.setVisibility(View.VISIBLE);
    }



    public void setButtonIcon(int resId){
        reTryIcon.setImageResource(resId);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the icon now and keeps it hidden when a listener is attached later.
     */
    public void hideButtonIcon(){
        hideButtonIcon = true;
        reTryIcon.setVisibility(View.GONE);
    }

    public void hideIcon() {
        icon.setVisibility(View.GONE);
    }

    /**
     * Only clears the flag; the icon becomes visible at the next setOnButtonClickListener call.
     */
    public void showButtonIcon(){
        hideButtonIcon = false;
    }

    public void setReTryButtonText(String buttonText){
        reTryText.setText(buttonText);
        showRetryButton();
    }

    public void setButtonText(String buttonText){
        reTryText.setText(buttonText);
        reTry.setVisibility(VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space in the layout.
     */
    public void hideButton() {
        reTryText.setText("");
        reTry.setVisibility(INVISIBLE);
    }

    public void showRetryButton() {
        reTry.setVisibility(View.VISIBLE);
    }

    private void init() {
        // Starting at alpha 0 keeps the view unseen until present is called, even while it is
        // VISIBLE.
        setAlpha(0.0f);
        inflate(getContext(), R.layout.gs_flash_message_view,this);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.sub_title);
        icon = findViewById(R.id.icon);

        reTry = findViewById(R.id.re_try);
        reTryIcon = findViewById(R.id.re_try_icon);
        reTryText = findViewById(R.id.re_try_text);

        // Default retry icon, which setButtonIcon replaces.
        reTryIcon.setImageResource(R.drawable.ic_refresh_white_18dp);
    }

    public void setOnButtonClickListener(FlashMessage.OnClickRefreshListener listener) {
        this.onClickRefreshListener = listener;
        if (!hideButtonIcon) {
            reTryIcon.setVisibility(View.VISIBLE);
        }

        reTry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler posts to the thread that handled the click, and the listener runs
                // 500 ms later with this view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClickRefreshListener.onClicked(FlashMessage.this);
                    }
                }, 500);
            }
        });
    }

    /***
     * View animated show and hide
     */
    public void present() {
        // The animation is cancelled before the view is set VISIBLE so that a cancelled fade-out's
        // end callback cannot hide it afterwards, and setListener(null) below removes that
        // callback so the end of this fade-in does not hide it either.
        clearAnimation();
        animate().cancel();

        setAlpha(0.0f);
        setVisibility(View.VISIBLE);
        animate().alpha(1).setDuration(500).setListener(null);
    }

    public void hide(boolean animated) {
        // Hiding a view that is not VISIBLE is a no-op, so repeated calls do not restart the fade.
        if (getVisibility() != View.VISIBLE) return;
        if (animated){
            animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    setVisibility(View.INVISIBLE);
                }
            });
        } else {
            try{
                setAlpha(0.0f);
                setVisibility(View.INVISIBLE);
            }catch (NullPointerException e){}

        }
    }
}
