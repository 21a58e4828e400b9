// Stand-in for the XLHRatingBar library: a whole-star rating view on the system RatingBar.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class XLHRatingBar extends RatingBar {

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStepSize(1);
    }

    public int getCountSelected() {
        return (int) getRating();
    }
}
