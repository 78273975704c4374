/*
 * Shows one page of a tree picture with up to eight clickable card images. The page number picks
 * the background drawable and the size and margins of the card area. The subject id picks the
 * child subjects from ConfigService.subjectToSubjectsMap, whose icons fill the cards in order. The
 * filled cards are collected in viewList and shuffled, and the animation callbacks walk that
 * shuffled list one card at a time through starAnimation, each card's animation end starting the
 * next. Clicking a card opens NextActivity with that card's Subject, and the inflated view is
 * cached across onCreateView calls.
 */
package com.example.familycollege.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.base.service.ImageLoaderService;
import com.android.base.utils.DisplayUtil;
import com.android.base.utils.UIUtils;
import com.android.base.utils.UtilsLog;
import com.fendafen.NextActivity;
import com.fendafen.R;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.bean.Subject;
import com.example.familycollege.viewserivce.ConfigService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeFragment extends BaseFragment implements Animation.AnimationListener, View.OnClickListener {
    /**
     * Slots image1 to image8 are bound in onCreateView; every slot is hidden first, and only those
     * backed by a subject are shown again.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;
    ImageView image9;
    ImageView image10;
    View view;
    private List<Resource> resouceDataList = new ArrayList<Resource>();
    RelativeLayout treeaCardContainer;
    RelativeLayout babyTreeBg;
    Animation animation;

    /**
     * 1-based position in viewList of the card whose animation is running; onAnimationEnd advances
     * it.
     */
    int cardIndex = 1;
    /**
     * Child subjects of subjectId in the order the map holds them; the card at slot i shows
     * subjectList.get(i).
     */
    List<Subject> subjectList = new ArrayList<Subject>();
    /**
     * The cards actually filled, at most eight, in shuffled order; starAnimation indexes into this
     * list.
     */
    List<ImageView> viewList = new ArrayList<ImageView>();

    /**
     * subjectId and Page are set by the constructor and read again from the arguments in
     * onCreateView.
     */
    int subjectId;
    int Page;
    private ImageLoaderService imageLoaderService;
    public TreeFragment() {// the system recreates the fragment through this one, then hands back its arguments
        // Delegates with id 0 and page 0, so imageLoaderService is still created; page 0 matches
        // no case in setBackground.
        this(0, 0);
    }

    public TreeFragment(Integer id,int Page) {

        subjectId = id;
        this.Page = Page;
        Bundle arguments = new Bundle();
        // Stored under the same keys that onCreateView reads back.
        arguments.putInt("subjectId", id);
        arguments.putInt("Page", Page);
        setArguments(arguments);
		// Created in the constructor, so both constructors provide the loader used for every card
		// icon.
		imageLoaderService= new ImageLoaderService(R.drawable.default_round,10);
        UtilsLog.e("育儿树" + Page);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.tree_page2, container, false);
            // Once a view is built, the arguments rather than the constructor fields decide the
            // subject and page, so a recreated fragment gets its page back.
            subjectId = getArguments().getInt("subjectId");
            Page = getArguments().getInt("Page");
            babyTreeBg = (RelativeLayout) view.findViewById(R.id.babyTreeBg);
            treeaCardContainer = (RelativeLayout) view.findViewById(R.id.treeaCardContainer);
            // Must come after Page is read and after babyTreeBg and treeaCardContainer are found,
            // since it sizes those views for that page.
            setBackground();

            // A subject with no children leaves subjectList empty, so every card stays hidden.
            if (ConfigService.subjectToSubjectsMap.get(subjectId) != null)
                subjectList.addAll(ConfigService.subjectToSubjectsMap.get(subjectId));
            UtilsLog.e("育儿的卡片" + Page + "=====" + subjectList.toString());
            image1 = (ImageView) view.findViewById(R.id.image1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            image3 = (ImageView) view.findViewById(R.id.image3);
            image4 = (ImageView) view.findViewById(R.id.image4);
            image5 = (ImageView) view.findViewById(R.id.image5);
            image6 = (ImageView) view.findViewById(R.id.image6);
            image7 = (ImageView) view.findViewById(R.id.image7);
            image8 = (ImageView) view.findViewById(R.id.image8);
            // All eight slots are hidden before the filled ones are shown, so unused slots take no
            // space.
            setGoneView();
            ImageView[] imageViewList = {image1, image2, image3, image4, image5, image6, image7, image8};
            // 最多显示8张卡片
            int index = 0;
            // Caps the card count at the eight slots: 11 subjects give index 8 and show the first
            // eight, while 5 subjects give index 5 and fill image1 to image5.
            if (subjectList.size() > 8) {
                index = 8;
            } else {
                index = subjectList.size();
            }
            for (int i = 0; i < index; i++) {

                viewList.add(imageViewList[i]);
                UtilsLog.e("图片地址"+subjectList.get(i).icon);
                imageLoaderService.show(subjectList.get(i).icon,imageViewList[i]);
                imageViewList[i].setOnClickListener(this);
                // The tag carries the Subject to onClick, which casts it back.
                imageViewList[i].setTag(subjectList.get(i));
                imageViewList[i].setVisibility(View.VISIBLE);
            }
            // Shuffling changes only the animation order; each image keeps the subject and icon
            // set above.
            Collections.shuffle(viewList);
        } else {
            // Reusing the view keeps the cards, their tags and viewList from the first build; it
            // is detached first because a view can have only one parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void setBackground() {
        // Each of pages 1 to 12 picks its own tree drawable and gives the card area a fixed height
        // plus left and right margins in dp, anchored to the bottom of its parent. For example,
        // page 1 gives 180 dp of height with 60 dp on the left and 90 dp on the right. Any other
        // page leaves the background and card area as inflated.
        switch (Page) {
            case 1:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree1);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 180));
                params1.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 90), 0);
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params1);
                break;
            // Page 2 is 190 dp high with 100 dp margins on both sides.
            case 2:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree2);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 190));
                params2.setMargins(DisplayUtil.dip2px(getActivity(), 100), 0, DisplayUtil.dip2px(getActivity(), 100), 0);
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params2);
                break;
            // Pages 3, 4 and 5 share a 250 dp height and 60 dp margins and differ only in the
            // drawable.
            case 3:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree3);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 250));
                params3.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 60), 0);
                params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params3);
                break;
            case 4:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree4);
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 250));
                params4.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 60), 0);
                params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params4);

                break;
            case 5:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree5);
                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 250));
                params5.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 60), 0);
                params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params5);
                break;
            // Pages 6 and 7 share a 300 dp height with 50 dp margins.
            case 6:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree6);
                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 300));
                params6.setMargins(DisplayUtil.dip2px(getActivity(), 50), 0, DisplayUtil.dip2px(getActivity(), 50), 0);
                params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params6);
                break;
            case 7:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree7);
                RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 300));
                params7.setMargins(DisplayUtil.dip2px(getActivity(), 50), 0, DisplayUtil.dip2px(getActivity(), 50), 0);
                params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params7);
                break;
            // Page 8 has the tallest card area, 330 dp, and the narrowest margins, 30 dp.
            case 8:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree8);
                RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 330));
                params8.setMargins(DisplayUtil.dip2px(getActivity(), 30), 0, DisplayUtil.dip2px(getActivity(), 30), 0);
                params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params8);
                break;
            // Pages 9 and 10 share a 290 dp height with 60 dp margins.
            case 9:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree9);
                RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 290));
                params9.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 60), 0);
                params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params9);
                break;
            case 10:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree10);
                RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 290));
                params10.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 60), 0);
                params10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params10);
                break;
            // Pages 11 and 12 share a 300 dp height with 60 dp margins.
            case 11:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree11);
                RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 300));
                params11.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 60), 0);
                params11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params11);
                break;
            case 12:
                babyTreeBg.setBackgroundResource(R.drawable.baby_tree12);
                RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 300));
                params12.setMargins(DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 60), 0);
                params12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                treeaCardContainer.setLayoutParams(params12);
                break;

            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When a card's animation finishes, cardIndex moves to the next card, whose animation is
        // set up only while that position is within subjectList. For example, with 3 subjects the
        // chain runs cards 1, 2 and 3 and stops when cardIndex reaches 4.
        cardIndex++;
        if (cardIndex <= subjectList.size()) {
            UtilsLog.e("执行" + cardIndex);
            starAnimation(cardIndex);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        UtilsLog.e("onAnimationRepeat" + cardIndex);
    }

    private void starAnimation(int i) {
        // Position i maps to viewList.get(i - 1). Positions 1 to 7 attach this fragment as
        // listener, so their end continues the chain. Position 8 attaches none, so with more than
        // eight subjects the chain still ends at the eighth card. Any other position does nothing.
        switch (i) {
            case 1:
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                animation1.setAnimationListener(this);
                // Any previous animation on the card is cleared before the new one is attached.
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation1);
                break;
            case 2:
                Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                animation2.setAnimationListener(this);
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation2);
                break;
            case 3:

                Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                animation3.setAnimationListener(this);
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation3);
                break;
            case 4:

                Animation animation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                animation4.setAnimationListener(this);
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation4);
                break;
            case 5:
                Animation animation5 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                animation5.setAnimationListener(this);
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation5);
                break;
            case 6:
                Animation animation6 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                animation6.setAnimationListener(this);
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation6);
                break;
            case 7:
                Animation animation7 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                animation7.setAnimationListener(this);
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation7);
                break;
            case 8:
                // 最后一张卡片，不再接续动画
                Animation animation8 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card);
                viewList.get(i - 1).clearAnimation();
                viewList.get(i - 1).setVisibility(View.VISIBLE);
                viewList.get(i - 1).setAnimation(animation8);
                break;

            default:
                break;
        }
    }

    /**
     * Hides all eight bound slots; called before the filled slots are shown again.
     */
    private void setGoneView() {
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        image4.setVisibility(View.GONE);
        image5.setVisibility(View.GONE);
        image6.setVisibility(View.GONE);
        image7.setVisibility(View.GONE);
        image8.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    @Override
    public void onClick(View v) {
        // Only cards filled in onCreateView get this listener, and each of them gets its Subject
        // as tag in the same loop, so the tag here is always a Subject.
        Subject sub = (Subject) v.getTag();
        Bundle bundle = new Bundle();
        // The whole Subject goes under the key showtype, and UIUtils.nextPage receives it with
        // NextActivity as the target.
        bundle.putSerializable("showtype", sub);
        //界面跳转
        UIUtils.nextPage(getActivity(), NextActivity.class, bundle);

    }

}
