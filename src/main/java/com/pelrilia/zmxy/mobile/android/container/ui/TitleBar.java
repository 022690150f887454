/*
 * Builds a fixed-height title strip in code: a square touch target showing an icon-font glyph at
 * the left, a thin divider beside it and a title text to the right. setupLayout creates every
 * child view once; setTitle and getTitle then read and replace only the title text. Touches on the
 * glyph go to a TitleBarBackTouchListener that receives this bar.
 */
package com.pelrilia.zmxy.mobile.android.container.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import unnamed.ApiContext;
import unnamed.AndroidUtils;
import unnamed.TitleBarBackTouchListener;

public class TitleBar extends RelativeLayout {

    public Activity activity;

    /**
     * Set as the glyph view's id so the divider and the title can be placed RIGHT_OF it within
     * this RelativeLayout.
     */
    private int iconViewId = 2015;

    public ApiContext page;

    TextView titleView;

    TextView iconView;

    public TitleBar( Activity activity,ApiContext page) {
        super(activity);
        // setupLayout runs before page and activity are assigned, so anything it reaches
        // during construction sees them as null.
        this.setupLayout(activity);
        this.page = page;

        this.activity = activity;

    }

    private void setupLayout(Context context) {

        float density = this.getResources().getDisplayMetrics().density;
        Logger.get().i("mingbo", "current device's density: " + density);


        // 48 dp converted to pixels, used as the bar height and as both sides of the glyph view;
        // at density 3 it is 144 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, context.getResources()
                .getDisplayMetrics());

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));
        this.setBackgroundColor(Color.parseColor("#262a3b"));


        //根据不同的density 设置不同的textSize
        float iconTextSize = 10f;
        // Denser screens get a smaller number because the value is scaled twice: applyDimension
        // multiplies it by the display scale, and setTextSize(float) treats the result as sp
        // again. At font scale 1, density 2 keeps 10 (about 40 px), density 3 gives 6.7 (about 60
        // px) and density 4 gives 4 (64 px).
        if(density == 3f){
            iconTextSize = 6.7f;
        } else if(density > 3f){
            iconTextSize = 4f;
        }


        this.iconView = new TextView(context);

        // The HTML entity yields one character, drawn with the typeface from
        // AndroidUtils.loadIconTypeface that is set just below.
        this.iconView.setText(Html.fromHtml("&#xe601;"));
        this.iconView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        this.iconView.setTypeface(AndroidUtils.loadIconTypeface(context));
        this.iconView.setGravity(Gravity.CENTER);
        this.iconView.setTextColor(Color.WHITE);
        this.iconView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, iconTextSize, context.getResources()
                .getDisplayMetrics()));

        this.iconView.setId(iconViewId);
        this.iconView.setOnTouchListener(new TitleBarBackTouchListener(this));

        this.addView(this.iconView);

        TextView tv = new TextView(context);
        tv.setBackgroundColor(Color.parseColor("#191d2b"));
        int lw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.getResources()
                .getDisplayMetrics());
        int lh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, this.getResources()
                .getDisplayMetrics());
        LayoutParams layoutParams = new LayoutParams(lw, lh);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(RIGHT_OF, iconViewId);
        tv.setLayoutParams(layoutParams);
        this.addView(tv);

        this.titleView = new TextView(context);
        this.titleView.setText("芝麻信用");
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconTextSize, this.getResources()
                .getDisplayMetrics()));
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        // The 16 dp left margin keeps the title clear of the 1 dp divider, which also sits
        // directly right of the glyph.
        p.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources()
                .getDisplayMetrics());
        p.addRule(RIGHT_OF, iconViewId);
        this.titleView.setLayoutParams(p);
        this.titleView.setGravity(Gravity.CENTER);

        this.addView(this.titleView);
    }

    public void setTitle(String t) {

        // A null or empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(t)) {
            this.titleView.setText(t);
        }
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

}
