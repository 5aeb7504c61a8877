/*
 * Shows a grid of the 26 letters with their phonetic transcriptions, taken from titles_zimu_ying
 * when the stored YINBIAO version is 0 and from titles_zimu_mei otherwise. Each cell splits its
 * entry into letter and transcription, and tapping a cell plays a raw audio resource through a
 * PlayerHandler, which onDestroy releases.
 */
package com.renvonor.englishyinbiao;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.MyGridView;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.second.PlayerHandler;

public class GroupZimuActivity extends BaseActivity {

	private MyGridView mGridView01;
	private String[] titles_zimu_ying={
			"A a /eɪ/",
			"B b /biː/",
			"C c /siː/",
			"D d /diː/",
			"E e /iː/",
			"F f /ef/",
			"G g /dʒiː/",
			"H h /eɪtʃ/",
			"I i /aɪ/",
			"J j /dʒeɪ/",
			"K k /keɪ/",
			"L l /el/",
			"M m /em/",		
			"N n /en/",
			"O o /əʊ/",
			"P p /piː/",
			"Q q /kjuː/",
			"R r /ɑː/",
			"S s /es/",
			"T t /tiː/",
			"U u /juː/",
			"V v /viː/",
			"W w /'dʌbljuː/",
			"X x /eks/",
			"Y y /waɪ/",
			"Z z /ziː/",			
			};
	
	private String[] titles_zimu_mei={
			"A a /e/",
			"B b /bi/",
			"C c /si/",
			"D d /di/",
			"E e /i/",
			"F f /ɛf/",
			"G g /dʒi/",
			"H h /etʃ/",
			"I i /aɪ/",
			"J j /dʒe/",
			"K k /ke/",
			"L l /ɛl/",
			"M m /ɛm/",		
			"N n /ɛn/",
			"O o /oʊ/",
			"P p /pi/",
			"Q q /kju/",
			"R r /ɑr/",
			"S s /ɛs/",
			"T t /ti/",
			"U u /ju/",
			"V v /vi/",
			"W w /'dʌblju/",
			"X x /ɛks/",
			"Y y /waɪ/",
			"Z z /zi/",			
			};
	
	/**
	 * initView points this at one of the two arrays before it attaches the adapter, which reads it
	 * in getCount and getView.
	 */
	private String[] titles_zimu;
	
	
	
	
	private PlayerHandler mPlayerHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_speak_view);
		initView();
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The night overlay is refreshed on each resume, so a change made on another screen shows
		// on return.
		showOrHidderNightIv();
	}
	
	public void initView(){
		if(PrefUtil.get_YINBIAO_VERSION(mContext)==0){
			titles_zimu=titles_zimu_ying;
		}else{
			titles_zimu=titles_zimu_mei;
		}
		mGridView01=(MyGridView)findViewById(R.id.group_exam_gridview01);
		mGridView01.setAdapter(new GridViewAdapter());
		mGridView01.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView01.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		setTopbarTitle("【字母音标表】");
		mPlayerHandler=new PlayerHandler(this,new Handler());
	}
	
    
    
    class GridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return titles_zimu.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder=null;
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.item_grid_zimu, arg2, false);
				holder=new ViewHolder();
				holder.titleTv=(TextView)convertView.findViewById(R.id.item_group_gridview_tv);
				holder.yinbiaoTv=(TextView)convertView.findViewById(R.id.item_group_gridview_tv_yinbiao);
				holder.newTag=(ImageView)convertView.findViewById(R.id.item_group_gridview_iv_newtag);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Each entry is split at its first "/": "B b /biː/" becomes "B b " and "/biː/", with
			// the slashes kept; every entry has a slash, so index is never -1.
			String textString=titles_zimu[position];
			int index=textString.indexOf("/");
			holder.titleTv.setText(textString.substring(0,index));
			holder.yinbiaoTv.setText(textString.substring(index));
			// The new-item tag is always hidden in this grid.
			holder.newTag.setVisibility(View.GONE);
			
			// The listener is replaced on every bind so that a recycled view plays the sound for
			// its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickItem(position);
				}
			});
			
			return convertView;
		}
    	
    }
    
    static class ViewHolder{
		ImageView newTag;
		TextView titleTv;
		TextView yinbiaoTv;
	}
   
    public void clickItem(final int position){
    	// The resource id is an offset from R.raw.a, so position 2 plays R.raw.a+2; this needs the
    	// letters' raw ids to be consecutive and in alphabetical order.
    	mPlayerHandler.initData(R.raw.a+position,false);
    	mPlayerHandler.playRaw();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPlayerHandler!=null){
			// Releases the raw-audio playback when the screen is destroyed.
			mPlayerHandler.destoryRaw();
		}
	}

}
