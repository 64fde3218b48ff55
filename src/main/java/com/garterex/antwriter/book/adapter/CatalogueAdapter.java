/*
 * Feeds an expandable RecyclerView with a book's catalogue: each CatalogueBean becomes a volume
 * group and its chapter list becomes that group's children. Data comes in whole through
 * updateNewCatalogue. Every bind recomputes labels, a running chapter number and skin colours from
 * SkinsAttrsManager. Row taps and swipe-menu buttons do no work here: they close the swipe menu
 * and forward the bound volume or chapter to whichever listener the owner registered. If no
 * listener is set, a tap only closes the menu.
 */
package com.garterex.antwriter.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.CatalogueBean;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsSwipeMenuAttrs;
import com.garterex.antwriter.utils.DateUtils;
import com.garterex.antwriter.utils.DrawableUtils;
import com.garterex.antwriter.utils.TintedBitmapDrawable;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * 卷册、章节树状目录适配器
 */
public class CatalogueAdapter extends AbstractExpandableItemAdapter<CatalogueAdapter.GroupViewHolder, CatalogueAdapter.ChildViewHolder> {
  /**
   * One entry per group; it stays null until updateNewCatalogue is first called, and getGroupCount
   * reads null as zero groups.
   */
  private List<CatalogueBean> mCatalogueBeanList;
  private OnChapterItemClickListener<CatalogueBean.CatalogueChapter> mOnChapterItemClickListener;
  private OnVolumeSwipeItemClickListener<CatalogueBean.CatalogueVolume> mOnVolumeSwipeItemClickListener;
  private OnChapterSwipeItemClickListener<CatalogueBean.CatalogueChapter> mOnChapterSwipeItemClickListener;

  public CatalogueAdapter() {
    // The ids come from getGroupId and getChildId below, so they are plain positions.
    setHasStableIds(true);
  }

  /**
   * Keeps the caller's list by reference and redraws every row; passing null empties the
   * catalogue.
   */
  public void updateNewCatalogue(List<CatalogueBean> catalogueBeans) {
    mCatalogueBeanList = catalogueBeans;
    notifyDataSetChanged();
  }

  public void setOnChapterItemClickListener(OnChapterItemClickListener onChapterItemClickListener) {
    mOnChapterItemClickListener = onChapterItemClickListener;
  }

  public void setOnVolumeSwipeItemClickListener(OnVolumeSwipeItemClickListener<CatalogueBean.CatalogueVolume> onVolumeSwipeItemClickListener) {
    mOnVolumeSwipeItemClickListener = onVolumeSwipeItemClickListener;
  }

  public void setOnChapterSwipeItemClickListener(OnChapterSwipeItemClickListener<CatalogueBean.CatalogueChapter> onChapterSwipeItemClickListener) {
    mOnChapterSwipeItemClickListener = onChapterSwipeItemClickListener;
  }

  @Override
  public int getGroupCount() {
    return mCatalogueBeanList == null ? 0 : mCatalogueBeanList.size();
  }

  @Override
  public int getChildCount(int groupPosition) {
    // Requires a list already set and a group position within range; a group whose chapter list is
    // null has no children.
    List<CatalogueBean.CatalogueChapter> list = mCatalogueBeanList.get(groupPosition).getChapterList();
    return list == null ? 0 : list.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Group ids equal group positions, and child ids restart at 0 inside each group, so for
    // example the first chapter of every volume has id 0.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_info_item_group, parent, false);
    return new GroupViewHolder(view);
  }

  @Override
  public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_info_item_child, parent, false);
    return new ChildViewHolder(view);
  }

  @Override
  public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
    // volume may be null; then the two texts are left as they were and the swipe buttons pass null
    // to the listener.
    CatalogueBean.CatalogueVolume volume = mCatalogueBeanList.get(groupPosition).getVolume();
    if (volume != null) {
      holder.mTvVolumeName.setText(volume.getName());
      // The count shown is the volume's stored total, not the size of this group's chapter list.
      holder.mTvChapterOfVolume.setText("共" + volume.getTotalChapterCount() + "章");
    }

    // Listeners are set again on every bind so they capture this row's volume; the swipe menu
    // closes before the callback fires.
    holder.mBtnDelete.setOnClickListener(view -> {
      holder.mSwipeMenuLayout.smoothClose();
      if (mOnVolumeSwipeItemClickListener != null) {
        mOnVolumeSwipeItemClickListener.onVolumeDeleteItemClick(volume);
      }
    });

    holder.mBtnRename.setOnClickListener(view -> {
      holder.mSwipeMenuLayout.smoothClose();
      if (mOnVolumeSwipeItemClickListener != null) {
        mOnVolumeSwipeItemClickListener.onVolumeRenameItemClick(volume);
      }
    });

    //皮肤
    SkinsRecycleViewAttrs skinsRecycleViewAttrs = SkinsAttrsManager.getInstance().getRecycleView();
    //父项背景
    ViewCompat.setBackground(holder.mSwipeMenuLayout, DrawableUtils.createShapeWithCornerAndStroke(1, skinsRecycleViewAttrs.getDividerColor(), skinsRecycleViewAttrs.getBgColor(), 0));
    //父项文字颜色
    holder.mTvVolumeName.setTextColor(skinsRecycleViewAttrs.getTextColor1());
    // Skin values are read on every bind, so any rebind picks up whatever skin SkinsAttrsManager
    // currently holds.
    holder.mTvChapterOfVolume.setTextColor(skinsRecycleViewAttrs.getTextColor2());
    //父项指示
    if (holder.getExpandState().isExpanded()) {
      // The indicator follows the expansion state at bind time: ic_sanjiao_d when expanded,
      // ic_sanjiao when collapsed, both tinted with the skin image colour.
      holder.mIvIndicator.setImageDrawable(new TintedBitmapDrawable(holder.itemView.getResources(), R.drawable.ic_sanjiao_d, skinsRecycleViewAttrs.getImageColor()));
    } else {
      holder.mIvIndicator.setImageDrawable(new TintedBitmapDrawable(holder.itemView.getResources(), R.drawable.ic_sanjiao, skinsRecycleViewAttrs.getImageColor()));
    }
    //左滑菜单
    SkinsSwipeMenuAttrs skinsSwipeMenuAttrs = SkinsAttrsManager.getInstance().getSwipeMenu();
    // Rename takes the first swipe-button colour pair and Delete the second; chapter rows give the
    // same pairs to Export and Delete.
    holder.mBtnRename.setBackgroundColor(skinsSwipeMenuAttrs.getBtn1BgColor());
    holder.mBtnRename.setTextColor(skinsSwipeMenuAttrs.getBtn1TextColor());
    holder.mBtnDelete.setBackgroundColor(skinsSwipeMenuAttrs.getBtn2BgColor());
    holder.mBtnDelete.setTextColor(skinsSwipeMenuAttrs.getBtn2TextColor());
  }

  @Override
  public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
    // Reads the chapter list without a null check, since a child only exists at this position when
    // the group's list is non-null.
    final CatalogueBean.CatalogueChapter chapter = mCatalogueBeanList.get(groupPosition).getChapterList().get(childPosition);

    //章节序号
    int serialNumber = 0;
    // Numbering runs across the whole book. The chapter-list sizes of all earlier groups are
    // summed, with null lists counting as zero, and then this chapter's 1-based position is added.
    // For example, with groups of 3 and 2 chapters, group 1 child 0 gives 3 + 1 = 4, shown as 第4章.
    // The loop takes one step per earlier group on every bind.
    if (groupPosition > 0) {
      for (int i = groupPosition - 1; i >= 0; i--) {
        List<CatalogueBean.CatalogueChapter> childList = mCatalogueBeanList.get(i).getChapterList();
        if (childList != null) {
          serialNumber += childList.size();
        }
      }
    }
    serialNumber = (serialNumber + (childPosition + 1));

    // Texts are only filled for a non-null chapter; the click handlers below still forward
    // whatever value it holds.
    if (chapter != null) {
      holder.mTvChapterName.setText("第" + serialNumber + "章 " + chapter.getName());
      holder.mTvChapterWords.setText("章节字数：" + chapter.getWords() + "字");
      holder.mTvRecentlyEditTime.setText("最近编辑：" + DateUtils.dateToString(chapter.getRecentlyEditTime(), DateUtils.DatePattern.ALL_TIME));
    }

    // A tap on the row body is reported separately from the swipe buttons.
    holder.mItemChapter.setOnClickListener(view -> {
      if (mOnChapterItemClickListener != null) {
        mOnChapterItemClickListener.onChapterItemClick(chapter);
      }
    });

    // Same pattern as the volume buttons: close the menu, then forward this row's chapter.
    holder.mBtnDelete.setOnClickListener(view -> {
      holder.mSwipeMenuLayout.smoothClose();
      if (mOnChapterSwipeItemClickListener != null) {
        mOnChapterSwipeItemClickListener.onChapterDeleteItemClick(chapter);
      }
    });

    holder.mBtnExport.setOnClickListener(view -> {
      holder.mSwipeMenuLayout.smoothClose();
      if (mOnChapterSwipeItemClickListener != null) {
        mOnChapterSwipeItemClickListener.onChapterExportItemClick(chapter);
      }
    });

    //皮肤
    SkinsRecycleViewAttrs skinsRecycleViewAttrs = SkinsAttrsManager.getInstance().getRecycleView();
    //子项背景
    holder.itemView.setBackgroundColor(skinsRecycleViewAttrs.getBgColor());
    //子项文字颜色
    holder.mTvChapterName.setTextColor(skinsRecycleViewAttrs.getTextColor1());
    holder.mTvChapterWords.setTextColor(skinsRecycleViewAttrs.getTextColor2());
    holder.mTvRecentlyEditTime.setTextColor(skinsRecycleViewAttrs.getTextColor3());
    //左滑菜单
    SkinsSwipeMenuAttrs skinsSwipeMenuAttrs = SkinsAttrsManager.getInstance().getSwipeMenu();
    holder.mBtnExport.setBackgroundColor(skinsSwipeMenuAttrs.getBtn1BgColor());
    holder.mBtnExport.setTextColor(skinsSwipeMenuAttrs.getBtn1TextColor());
    holder.mBtnDelete.setBackgroundColor(skinsSwipeMenuAttrs.getBtn2BgColor());
    holder.mBtnDelete.setTextColor(skinsSwipeMenuAttrs.getBtn2TextColor());
  }

  @Override
  public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
    // Any tap on a group toggles it, whatever the touch coordinates or direction.
    return true;
  }

  /**
   * Looks up a volume row's views once per inflation of adapter_book_info_item_group; a missing id
   * leaves its field null.
   */
  public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
    private SwipeMenuLayout mSwipeMenuLayout;
    private ImageView mIvIndicator;
    private TextView mTvVolumeName;
    private TextView mTvChapterOfVolume;

    private Button mBtnRename;
    private Button mBtnDelete;

    public GroupViewHolder(View itemView) {
      super(itemView);
      mSwipeMenuLayout = itemView.findViewById(R.id.swipeMenuVolume);
      mTvVolumeName = itemView.findViewById(R.id.tvVolumeName);
      mTvChapterOfVolume = itemView.findViewById(R.id.tvChapterCountOfVolume);
      mIvIndicator = itemView.findViewById(R.id.ivIndicator);

      mBtnRename = itemView.findViewById(R.id.btnVolumeRename);
      mBtnDelete = itemView.findViewById(R.id.btnVolumeDelete);
    }
  }

  /**
   * Holds the same kind of lookups for chapter rows from adapter_book_info_item_child;
   * mItemChapter is the tappable body, apart from the swipe buttons.
   */
  public static class ChildViewHolder extends AbstractExpandableItemViewHolder {
    private SwipeMenuLayout mSwipeMenuLayout;
    private TextView mTvChapterName;
    private TextView mTvChapterWords;
    private TextView mTvRecentlyEditTime;
    private View mItemChapter;

    private Button mBtnDelete;
    private Button mBtnExport;

    public ChildViewHolder(View itemView) {
      super(itemView);
      mSwipeMenuLayout = itemView.findViewById(R.id.swipeMenuChapter);
      mTvChapterName = itemView.findViewById(R.id.tvChapterName);
      mTvChapterWords = itemView.findViewById(R.id.tvChapterWords);
      mTvRecentlyEditTime = itemView.findViewById(R.id.tvRecentlyEditTime);
      mItemChapter = itemView.findViewById(R.id.llChapter);

      mBtnDelete = itemView.findViewById(R.id.btnChapterDelete);
      mBtnExport = itemView.findViewById(R.id.btnChapterExport);
    }
  }

  /**
   * In this adapter T is CatalogueChapter.
   */
  public interface OnChapterItemClickListener<T> {
    void onChapterItemClick(T chapter);
  }

  /**
   * Both callbacks come from a volume row's swipe menu, after it has closed, and T is
   * CatalogueVolume here.
   */
  public interface OnVolumeSwipeItemClickListener<T> {

    void onVolumeDeleteItemClick(T volume);

    void onVolumeRenameItemClick(T volume);
  }

  /**
   * Both callbacks come from a chapter row's swipe menu; the chapter passed is whatever the bean
   * holds at that position.
   */
  public interface OnChapterSwipeItemClickListener<T> {
    void onChapterDeleteItemClick(T chapter);

    void onChapterExportItemClick(T chapter);
  }
}
