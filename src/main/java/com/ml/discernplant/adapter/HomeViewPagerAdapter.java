/*
 * Supplies a ViewPager with a fixed set of pages, one per image in srcBg, all inflated in the
 * constructor and reused for the adapter's whole life. Each page shows its image and starts an
 * animation on its up_0 view. instantiateItem attaches the cached view, hides up_0 on the final
 * page, and wires two buttons to the LookImageOnClickListen callback. setOnClickListen has to be
 * called before a page button is tapped, because the click handlers call the listener directly.
 */
package com.ml.discernplant.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ml.discernplant.R;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mViewList;

    /**
     * The page count comes from this array: six entries give six pages, and the page position
     * indexes into it.
     */
    private int[] srcBg = {R.mipmap.syc, R.mipmap.gh, R.mipmap.mg, R.mipmap.hdh, R.mipmap.yjh, R.mipmap.htx};

    private LookImageOnClickListen onClickListen;

    public LookImageOnClickListen getOnClickListen() {
        return onClickListen;
    }

    public void setOnClickListen(LookImageOnClickListen onClickListen) {
        this.onClickListen = onClickListen;
    }

    public HomeViewPagerAdapter(Context mContext) {
        this.mContext = mContext;

        mViewList = new ArrayList<>();
        for (int i = 0; i < srcBg.length; i++) {
            // The view is inflated with a null parent, so it stays detached until instantiateItem
            // adds it to the container.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_home_vp, null);
            initView(inflate, i);
            mViewList.add(inflate);
        }
    }

    /**
     * 初始化
     *
     * @param v
     * @param position
     */
    private void initView(View v, int position) {
        ImageView imageView = v.findViewById(R.id.src);
        imageView.setImageResource(srcBg[position]);

        ImageView upView = v.findViewById(R.id.up_0);
        // The up_0 background in the layout must be an AnimationDrawable or this cast fails; it is
        // started once, when the page is built.
        AnimationDrawable anim = (AnimationDrawable) upView.getBackground();
        anim.start();

    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));

        View v = mViewList.get(position);
        ImageView upView = v.findViewById(R.id.up_0);
        // With six pages, position 5 hides the arrow and positions 0 to 4 show it.
        if (position == mViewList.size() - 1) {
            upView.setVisibility(View.INVISIBLE);
        } else {
            upView.setVisibility(View.VISIBLE);
        }


        ImageView mLookImage = v.findViewById(R.id.look_src);
        mLookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListen.upClicked(position);
            }
        });

        ImageView mSettingImage = v.findViewById(R.id.settingLayout);
        mSettingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListen.settingClicked();
            }
        });

        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface LookImageOnClickListen {
        void upClicked(int position);

        void settingClicked();
    }

}
