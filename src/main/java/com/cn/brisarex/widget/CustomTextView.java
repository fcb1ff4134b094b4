/*
 * Builds the view's background from XML attributes or setters: a GradientDrawable with a solid
 * fill or a linear gradient, shared or per-corner radii and an optional stroke. When click effects
 * are on, that shape is wrapped in a RippleDrawable or a pressed/unpressed StateListDrawable. The
 * radius, color, stroke and click-effect setters store their value and rebuild through initView,
 * while a background present when the view is built overrides all generated shapes. If an
 * unEnabled solid color is set, disabling swaps in a flat shape in the unEnabled colors and
 * enabling rebuilds the normal background. A color of 0 means unset throughout.
 */
package com.cn.brisarex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cn.brisarex.R;

public class CustomTextView extends AppCompatTextView {
    /**
     * -1, the XML default, means no shared radius, so the four per-corner radii are used instead.
     */
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private int ripperColor;
    private int strokeColor;
    private int solidColor;
    private int gradientStarColor;
    private int gradientEndColor;
    private int gradientCenterColor;
    private int gradientAngle;
    private float strokeWidth;
    private int unEnabledSolidColor;
    private int unEnabledStrokeColor;
    /**
     * When true and no existing background is kept, the shape gets touch feedback in ripperColor.
     */
    private boolean isUseClickEffect = true;
    /**
     * Only settable from code; false makes initDefault use the solid color even when gradient
     * colors are set.
     */
    private boolean isUseGradient = true;



    /**
     * Background found on the view at construction; when non-null, initView reuses it and skips
     * the generated shapes.
     */
    private Drawable background;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        radius = typedArray.getDimension(R.styleable.CustomTextView_custom_radius, -1);
        topLeftRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_top_left_radius, 0);
        topRightRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_top_right_radius, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_bottom_left_radius, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.CustomTextView_custom_bottom_right_radius, 0);

        // Colors default to 0, which the build methods treat as unset, so a fully transparent
        // color cannot be chosen through these attributes.
        ripperColor = typedArray.getColor(R.styleable.CustomTextView_custom_ripper_color, context.getResources().getColor(R.color.ripple));
        solidColor = typedArray.getColor(R.styleable.CustomTextView_custom_solid_color, 0);
        strokeColor = typedArray.getColor(R.styleable.CustomTextView_custom_stroke_color, 0);
        gradientStarColor = typedArray.getColor(R.styleable.CustomTextView_custom_gradient_star_color, 0);
        gradientEndColor = typedArray.getColor(R.styleable.CustomTextView_custom_gradient_end_color, 0);
        gradientCenterColor = typedArray.getColor(R.styleable.CustomTextView_custom_gradient_center_color, 0);
        strokeWidth = typedArray.getDimension(R.styleable.CustomTextView_custom_stroke_width, 0);
        gradientAngle = typedArray.getInt(R.styleable.CustomTextView_custom_gradient_angle, 0);
        unEnabledSolidColor = typedArray.getColor(R.styleable.CustomTextView_custom_un_enabled_solid_color, 0);
        unEnabledStrokeColor = typedArray.getColor(R.styleable.CustomTextView_custom_un_enabled_stroke_color, 0);
        isUseClickEffect = typedArray.getBoolean(R.styleable.CustomTextView_custom_use_click_effect, true);
        background = getBackground();
        initView();
    }

    /**
     * Normal-state shape: a gradient needs non-zero start and end colors plus isUseGradient, and a
     * non-zero center color adds a third stop between them.
     */
    private Drawable initDefault() {
        GradientDrawable gradientDrawable;
        if (gradientStarColor != 0 && gradientEndColor != 0 && isUseGradient) {
            int[] colors = null;
            if (gradientCenterColor != 0) {
                colors = new int[]{gradientStarColor, gradientCenterColor, gradientEndColor};
            } else {
                colors = new int[]{gradientStarColor, gradientEndColor};
            }
            // Only the eight multiples of 45 from 0 to 315 map to an orientation, e.g. 90 gives
            // BOTTOM_TOP; any other angle, such as 30, yields a GradientDrawable with no colors,
            // so only corners and stroke show.
            if (gradientAngle == 0) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            } else if (gradientAngle == 45) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
            } else if (gradientAngle == 90) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            } else if (gradientAngle == 135) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, colors);
            } else if (gradientAngle == 180) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
            } else if (gradientAngle == 225) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
            } else if (gradientAngle == 270) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            } else if (gradientAngle == 315) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            } else {
                gradientDrawable = new GradientDrawable();
            }

            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
        }

        // A shared radius overrides the corners; setCornerRadii takes an x and y value per corner
        // in the order top-left, top-right, bottom-right, bottom-left, so each value appears
        // twice.
        if (radius != -1) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            gradientDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius
                    , topRightRadius, topRightRadius
                    , bottomRightRadius, bottomRightRadius
                    , bottomLeftRadius, bottomLeftRadius});
        }

        // Stroke width is truncated to whole pixels, e.g. 1.5 draws 1, and a width of 0 or less
        // draws no stroke.
        if (strokeWidth > 0) {
            gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        }
        return gradientDrawable;
    }

    /**
     * Pressed look: the normal shape with a same-cornered layer filled with ripperColor drawn on
     * top, so a translucent ripple color tints the shape rather than hiding it.
     */
    private Drawable initPressed() {
        GradientDrawable gradientDrawable;
        gradientDrawable = new GradientDrawable();

        if (radius != -1) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            gradientDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius
                    , topRightRadius, topRightRadius
                    , bottomRightRadius, bottomRightRadius
                    , bottomLeftRadius, bottomLeftRadius});
        }
        gradientDrawable.setColor(ripperColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                initDefault(), gradientDrawable
        });
        return layerDrawable;
    }

    /**
     * Disabled look: a flat shape in unEnabledSolidColor with the same corners and no gradient,
     * stroked in unEnabledStrokeColor when a stroke width is set.
     */
    private Drawable initUnEnabled(){
        GradientDrawable gradientDrawable;
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(unEnabledSolidColor);

        if (radius != -1) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            gradientDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius
                    , topRightRadius, topRightRadius
                    , bottomRightRadius, bottomRightRadius
                    , bottomLeftRadius, bottomLeftRadius});
        }

        if (strokeWidth > 0) {
            gradientDrawable.setStroke((int) strokeWidth, unEnabledStrokeColor);
        }

        return gradientDrawable;
    }

    private void initView() {
        // Built fresh each call; only a background set from XML is kept as is
        Drawable background = this.background;
        if(background == null) {
            if(this.isUseClickEffect) {
                // With click effects and no colors at all, a StateListDrawable switches between
                // initDefault and initPressed by the pressed state; once any fill, gradient or
                // stroke color is set, a RippleDrawable over the normal shape is used instead,
                // with no mask.
                if(solidColor == 0 && gradientStarColor == 0 && gradientEndColor == 0 && gradientCenterColor == 0 && strokeColor == 0) {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{-this.pressed}, this.initDefault());
                    stateListDrawable.addState(new int[]{this.pressed}, this.initPressed());
                    background = stateListDrawable;
                } else {
                    background = new RippleDrawable(ColorStateList.valueOf(ripperColor), initDefault(), null);
                }
            } else {
                background = initDefault();
            }
        }
        setBackgroundDrawable(background);
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        initView();
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        initView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Without an unEnabled solid color, disabling leaves the background unchanged and only the
        // view state changes.
        if(unEnabledSolidColor != 0) {
            if(enabled){
                initView();
            } else {
                setBackgroundDrawable(initUnEnabled());
            }
        }
    }

    public void setGradientCenterColor(int gradientCenterColor) {
        this.gradientCenterColor = gradientCenterColor;
        initView();
    }

    /**
     * The Res variants resolve a color resource id and pass the resulting color to the int setter.
     */
    public void setGradientCenterColorRes(int gradientCenterColorRes) {
        setGradientCenterColor(getResources().getColor(gradientCenterColorRes));
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
        initView();
    }

    public void setGradientEndColorRes(int gradientEndColorRes) {
        setGradientEndColor(getResources().getColor(gradientEndColorRes));
    }

    public void setGradientStarColor(int gradientStarColor) {
        this.gradientStarColor = gradientStarColor;
        initView();
    }

    public void setGradientStarColorRes(int gradientStarColorRes) {
        setGradientStarColor(getResources().getColor(gradientStarColorRes));
    }

    /**
     * Passing -1 switches back to the per-corner radii.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        initView();
    }

    /**
     * Pressed-state attribute used in the StateListDrawable; it is initialized before the
     * constructor body, so initView can read it during construction.
     */
    public int pressed = android.R.attr.state_pressed;

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    /**
     * Takes a color resource id and resolves it; setSolidColorInt takes a ready color value.
     */
    public void setSolidColor(int solidColorRes) {
        solidColor = getResources().getColor(solidColorRes);
        initView();
    }

    public void setSolidColorInt(int solidColor) {
        this.solidColor = solidColor;
        initView();
    }

    /**
     * Color and width are replaced together; a width of 0 or less removes the stroke at the
     * rebuild.
     */
    public void setStroke(int color,float width){
        strokeColor = color;
        strokeWidth = width;
        initView();
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        initView();
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
        initView();
    }

    public void setUseClickEffect(boolean useClickEffect) {
        isUseClickEffect = useClickEffect;
        initView();
    }

    /**
     * Only stores the flag; it takes effect at the next call that rebuilds the background.
     */
    public void setUseGradient(boolean useGradient) {
        isUseGradient = useGradient;
    }
}
