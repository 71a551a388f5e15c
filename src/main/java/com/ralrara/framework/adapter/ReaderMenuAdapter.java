/*
 * Renders a reader menu whose rows come in several types, each with its own layout. addItemType
 * pairs a SectionModel type with a layout, and the base adapter picks the layout from each item's
 * getItemType. convert then fills the row according to that same type. Icons and images come
 * either from local resource ids or from URLs with the 300 thumbnail suffix.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.common.ApiEndpoints;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.SectionModel;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.List;

public class ReaderMenuAdapter extends BaseMultiItemQuickAdapter<SectionModel, BaseViewHolder> {
	private Context context;
	private List<SectionModel> sections;

	public ReaderMenuAdapter(Context context, List<SectionModel> sections) {
		super(sections);
		// Each call maps a SectionModel item type to its layout, so a row's layout follows its
		// item's type.
		addItemType(SectionModel.ITEM_HEAD, R.layout.item_reader_title);
		addItemType(SectionModel.ITEM_MEDIA_GRID, R.layout.item_reader_grid);
		addItemType(SectionModel.ITEM_MEDIA_BOOK, R.layout.item_reader_book);
		addItemType(SectionModel.ITEM_MEDIA_LIST, R.layout.item_reader_list);

		this.context = context;
		this.sections = sections;
	}

	@Override
	protected void convert(BaseViewHolder helper, SectionModel item) {
		// The same type that chose the layout selects which views are filled here.
		switch (item.getItemType()) {
			case SectionModel.ITEM_HEAD:
				// Header rows show the section name and a local icon taken from resId.
				helper.setText(R.id.tv_title, item.getSectionName()).setImageResource(R.id.iv_title, item.resId);
				break;
			case SectionModel.ITEM_MEDIA_GRID:
				helper.setText(R.id.tv_title, item.getSectionName());
				ImageView ivTitle = helper.getView(R.id.iv_title);
				// Grid rows load their icon only when the icon URL is non-empty, adding the 300
				// thumbnail suffix.
				if(!StringUtils.isEmpty(item.getSectionIcon())){
					ImageLoaderHelper.getInstance().loadDefaultImage(item.getSectionIcon() + ApiEndpoints.thumbnailSuffix300, ivTitle);
				}
                break;
			case SectionModel.ITEM_MEDIA_LIST:
				helper.setText(R.id.tv_title, item.getSectionName());
				// The local resId is set first, and the URL load below then replaces it once that
				// image arrives.
				helper.setImageResource(R.id.iv_img, item.resId);
				helper.setText(R.id.tv_desc,item.getSectionPeriodicalName());
				helper.setText(R.id.tv_type,item.getSectionTname());
				ImageView iv_img = helper.getView(R.id.iv_img);
				ImageLoaderHelper.getInstance().loadDefaultImage(item.getSectionImg() + ApiEndpoints.thumbnailSuffix300, iv_img);
				break;
		}
	}

	@Override
	public int getItemCount() {
		// Counts the list passed to the constructor, which is also the list given to super.
		return sections.size();
	}

}
