/*
 * Custom list row that can take one of several layouts: a style number picks the layout resource
 * in getLayoutId, and setViews fills that same layout's views from inherited item fields such as
 * itemTitle, itemDetail, itemDescription, itemVisible, itemRes, itemIndex, itemNum and itemMax.
 * Both switches use the same constants, so a new style needs a case in each. When the row is built
 * from XML, the itemType attribute chooses the style and defaults to 0.
 */
package com.gardara.benefit.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardara.benefit.R;
import com.xycode.xylibrary.base.BaseItemView;

/**
 * <p>自定义listitem>
 */
public class ListItem extends BaseItemView {
    /**
     * 带红星提示 左边文字 右边输入框
     */
    public final static int input_info_narrow_with_necessary_tips = 0;
    /**
     * 选择省市区地址
     */
    public final static int select_province_and_city_and_town = 1;
    /**
     * 左边文字，右边编辑框带文案
     */
    private final static int send_red_packet_left_text_right_edt_end_text = 2;
    /**
     * 左边文字右边文字可编辑
     */
    private final static int select_red_packet_type = 3;

    /**
     * Style 4 only gets a layout; setViews has no case for it, so its views keep whatever the
     * layout file defines.
     */
    private final static int item_view_center_text_variable = 4;

    private final static int two_text_last_text_click_able = 5;
    public final static int under_line_text_view = 6;

    /**
     * A style without a case falls to default, which leaves the inherited layoutId untouched, so
     * style 9, say, returns whatever layoutId already held.
     */
    @Override
    protected int getLayoutId(int style) {
        switch (style) {
            case input_info_narrow_with_necessary_tips:
                layoutId = R.layout.edit_address_item;
                break;
            case select_province_and_city_and_town:
                layoutId = R.layout.item_select_province_and_city_and_town;
                break;
            case send_red_packet_left_text_right_edt_end_text:
                layoutId = R.layout.itemview_left_text_right_edt_end_text;
                break;
            case select_red_packet_type:
                layoutId = R.layout.select_red_packet_type;
                break;
            case item_view_center_text_variable:
                layoutId = R.layout.item_view_center_text_variable;
                break;
            case two_text_last_text_click_able:
                layoutId = R.layout.two_text_last_text_click_able;
                break;
            case under_line_text_view:
                layoutId = R.layout.item_view_under_line_text_view;
                break;
            default:
                break;
        }
        return layoutId;
    }

    public ListItem(Context context) {
        super(context);
    }


    /**
     * Reads the itemType enum from the ListItem attributes; with no attribute it is 0, the
     * red-star input row. The TypedArray is recycled right after the single read.
     */
    public ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListItem);
        itemType = a.getInt(R.styleable.ListItem_itemType, 0);
        a.recycle();
    }

    @Override
    protected int[] setExtendEnumStyle() {
        return R.styleable.ListItem;
    }

    @Override
    public void setViews(int style) {
        switch (style) {
            case input_info_narrow_with_necessary_tips:
                ImageView necessaryIv = (ImageView) getView(R.id.necessary);
                TextView addressTitleTv = (TextView) getView(R.id.address_title);
                EditText inputEt = (EditText) getView(R.id.input_et);
                // itemVisible goes straight to setVisibility, so it must be a View visibility
                // constant; it shows or hides the red star.
                getView(R.id.necessary).setVisibility(itemVisible);
                setText(R.id.address_title, itemDetail);
                getView(R.id.input_et).setBackgroundResource(itemRes);
                // itemIndex 1 makes a tall multi-line field: the input grows to dimen160, text
                // starts at the top, and the star is pinned to the top with dimen6 of padding so
                // it stays level with the title's first line.
                if (itemIndex == 1) {
                    ViewGroup.LayoutParams layoutParams = getView(R.id.input_et).getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.dimen160);
                    addressTitleTv.setGravity(Gravity.NO_GRAVITY);
                    necessaryIv.setScaleType(ImageView.ScaleType.FIT_START);
                    necessaryIv.setPadding(0, (int) getResources().getDimension(R.dimen.dimen6), 0, 0);
                    inputEt.setGravity(Gravity.TOP);
                }
                // itemIndex 2 limits input to digits and to itemNum characters; setFilters
                // replaces any filters from the layout, so itemNum 11 stops input after 11 digits.
                if (itemIndex == 2) {
                    //设置输入框输入类型
                    inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter lengthFilter = new InputFilter.LengthFilter(itemNum);
                    inputEt.setFilters(new InputFilter[]{lengthFilter});
                }
                break;
            case select_province_and_city_and_town:
                break;
            case send_red_packet_left_text_right_edt_end_text:
                // setText returns the item, so the calls chain; itemVisible shows or hides the
                // trailing label.
                setText(R.id.title, itemTitle).setText(R.id.end, itemDescription).setVisibility(R.id.end, itemVisible);
                EditText edt = (EditText) getView(R.id.edt);
                edt.setHint(itemDetail);
                // Only itemMax exactly 1000 switches the field to plain text; any other value
                // keeps the layout's input type.
                if (itemMax == 1000) {
                    edt.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case select_red_packet_type:
                setText(R.id.title, itemTitle)
                        .setText(R.id.edt, itemDetail);

                break;
            case under_line_text_view:
                setText(R.id.text, itemTitle);
                break;
            case two_text_last_text_click_able:
                setText(R.id.first_tv, itemDetail).setText(R.id.second_tv, itemDescription);
                // Here itemNum is read as a Gravity value: only Gravity.CENTER centers the
                // children of the father LinearLayout, and every other value leaves the layout's
                // gravity.
                switch (itemNum) {
                    case Gravity.CENTER:
                        LinearLayout father = (LinearLayout) getView(R.id.father);
                        father.setGravity(Gravity.CENTER);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }
}
