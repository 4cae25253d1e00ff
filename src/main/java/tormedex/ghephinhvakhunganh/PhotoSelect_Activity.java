package tormedex.ghephinhvakhunganh;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tormedex.ghephinhvakhunganh.adapter.Adapter_Album;
import tormedex.ghephinhvakhunganh.adapter.Adapter_Gallery;
import tormedex.ghephinhvakhunganh.adapter.Adapter_SelectImage_Horizontal_Listview;
import tormedex.ghephinhvakhunganh.extend.Album;
import tormedex.ghephinhvakhunganh.extend.IOnSelectedItemRemoved;
import tormedex.ghephinhvakhunganh.extend.PermissionUtils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class PhotoSelect_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener ,  IOnSelectedItemRemoved{

	private RelativeLayout fragmentpicture;
	 private GridView gridview;
	 private Adapter_Album mAdapter_album;
	 /**
	  * One Album per MediaStore bucket. loadAlbum assigns a new list here, so any adapter over it
	  * must be built after loadAlbum runs.
	  */
	 private ArrayList<Album> arr_album = new ArrayList<>();
	 /**
	  * Parallel with arr_path: index i in both lists comes from the same cursor row, giving its
	  * _ID here and its DATA path there. Both are cleared and refilled together.
	  */
	 private ArrayList<Integer> arr_thumbnail = new ArrayList<>();
	 private ArrayList<String> arr_path = new ArrayList<>();
	 private ArrayList<String> arr_selected = new ArrayList<>();
	 private Adapter_Gallery adapter_gridview;
	 private TextView nameSelectTextView,nextTextView ,numberTextView;
	 /**
	  * Grid mode: 1 shows albums and 0 shows images. It becomes 0 only in onPostExecute and
	  * returns to 1 on back navigation.
	  */
	 private int check = 1;
	 private int sendTo = SEND_TO_PHOTOCOLLAGE;
	 private HListView mSelectImageHListView;
	 private Adapter_SelectImage_Horizontal_Listview mAdapter_selectImage_horizontal_listview;
	 private ShowAdsface mShowAdsface = new ShowAdsface();
	 public static final int SEND_TO_PHOTOCOLLAGE = 1;
	 public static final int SEND_TO_PHOTOMIRROR = 2;
	 public static final int SEND_TO_CUTPASTE = 3 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoselect);
		// Yields -1 when the caller sent no "sendTo" extra.
		sendTo = this.getIntent().getIntExtra("sendTo", -1);
		if(sendTo == -1){
			Toast.makeText(this, "Please set destiny activity first", Toast.LENGTH_LONG).show();
			finish();
		}
		// Must run before installView, which hands arr_album to the album adapter.
		loadAlbum();
		installView();
		
	}

	private void installView() {
		numberTextView = findViewById(R.id.numberTextview);
		// The denominator matches the selection cap enforced in onItemClick.
		if(sendTo == SEND_TO_PHOTOMIRROR || sendTo == SEND_TO_CUTPASTE)
			numberTextView.setText("0/1");
		else
			numberTextView.setText("0/9");
		nameSelectTextView = findViewById(R.id.selectTextView);
		gridview =  findViewById(R.id.gridview);
		nextTextView =  findViewById(R.id.next_textView);
		
		mAdapter_album = new Adapter_Album(this,arr_album);
		gridview.setAdapter(mAdapter_album);
		gridview.setOnItemClickListener(this);
		
		
		ImageView mBackImageView = findViewById(R.id.back_imageView);
		RelativeLayout mRelativeLayout = findViewById(R.id.ads);
		// Any failure while showing the banner is swallowed, so the picker still opens.
		try {
			mShowAdsface.banner(mRelativeLayout, this);
		} catch (Exception e) {
		}
		mBackImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// From the image grid, back rebuilds the album grid over arr_album. From the album
				// grid, it leaves for the menu.
				if(check == 0){
					nameSelectTextView.setText("Chose Album Picture");
					mAdapter_album = new Adapter_Album(PhotoSelect_Activity.this,arr_album);
					gridview.setAdapter(mAdapter_album);
					gridview.setOnItemClickListener(PhotoSelect_Activity.this);
					check = 1;
				}else{
					Intent mIntent = new Intent(PhotoSelect_Activity.this, Menu_Activity.class);
					startActivity(mIntent);
					finish();
				}
				
			}
		});
		nextTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(arr_selected.size() == 0)
					Toast.makeText(PhotoSelect_Activity.this, "Please Choose Picture Edit", Toast.LENGTH_LONG).show();
				else {
					
					doNext();
				}
			}
		});
		// Shares arr_selected itself, so onItemClick only has to notify after changing it.
		mAdapter_selectImage_horizontal_listview = new Adapter_SelectImage_Horizontal_Listview(this,arr_selected);
		mSelectImageHListView = findViewById(R.id.select_horizontal_list);
		mSelectImageHListView.setAdapter(mAdapter_selectImage_horizontal_listview);
		
		
	}
	/**
	 * Fills the parallel lists with every external image, ordered by _ID. loadingTask calls it
	 * when its parameter is -1.
	 */
	private void loadImageFromSdcard() {
		PermissionUtils.askPermission(this,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
				10);
		String[] columns = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };

		@SuppressWarnings("deprecation")
		Cursor imagecursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, MediaStore.Images.Media._ID);

		int image_column_index = imagecursor
				.getColumnIndex(MediaStore.Images.Media._ID);

		int count = imagecursor.getCount();
		arr_thumbnail.clear();
		arr_path.clear();
		// Each row adds one id and one path, keeping both lists the same length.
		for (int i = 0; i < count; i++) {
			imagecursor.moveToPosition(i);
			int id = imagecursor.getInt(image_column_index);

			int data_column_index = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);

			arr_thumbnail.add(id);
			arr_path.add(imagecursor.getString(data_column_index));

		}
		imagecursor.close();

	}
	/**
	 * Groups the image rows by BUCKET_ID in query order. The first row seen for a bucket creates
	 * an Album with that row's name, its _ID as cover and count 1; later rows only raise the
	 * count. For example, rows in buckets 7, 7, 3 give album 7 with count 2 and the first row as
	 * cover, then album 3 with count 1.
	 */
	private void loadAlbum() {
		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
		
		@SuppressWarnings("deprecation")
		Cursor imagecursor  = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,null, null, null);
		// If the query returns null, arr_album keeps its initial empty list and the grid shows no
		// albums.
		if(imagecursor != null) {
			// Kept in the same order as arr_album, so indexOf gives the matching album's position.
			ArrayList<Integer> arr_id = new ArrayList<>();
			arr_album = new ArrayList<>();
	        while(imagecursor.moveToNext()){
	        	Album album = new Album();
	        	
	        	int col = imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
	        	album.Id = imagecursor.getInt(col);
	        	if(!arr_id.contains(album.Id)){
	        		col = imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
	        		album.name =  imagecursor.getString(col);
	        		col = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
	        		album.coverId = imagecursor.getInt(col);
	        		album.count = 1;
	        		arr_album.add(album);
	        		arr_id.add(album.Id);
	        		
	        	}else{
	        		arr_album.get(arr_id.indexOf(album.Id)).count ++;
	        	}
	        	
	        }
	        imagecursor.close();
		}
		
	}
	/**
	 * Same fill as loadImageFromSdcard, but filtered by a selection built from the id, so bucket 7
	 * gives "bucket_id=7".
	 */
	private void loadImageFromAlbum(int bucketId){
		String[] columns = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.ImageColumns.BUCKET_ID + "="+bucketId;
		Cursor imagecursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, selection, MediaStore.Images.Media._ID);
		
		int image_column_index = imagecursor
				.getColumnIndex(MediaStore.Images.Media._ID);
		
		int count = imagecursor.getCount();
		arr_thumbnail.clear();
		arr_path.clear();
		for (int i = 0; i < count; i++) {
			imagecursor.moveToPosition(i);
			int id = imagecursor.getInt(image_column_index);
			
			int data_column_index = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			
			arr_thumbnail.add(id);
			arr_path.add(imagecursor.getString(data_column_index));
			
		}
		imagecursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		// In album mode the position indexes arr_album. In image mode it indexes arr_path, because
		// the grid's adapter has been replaced.
		if(check == 1){
			new loadingTask().execute(arr_album.get(position).Id);
			nameSelectTextView.setText("Folder "+ arr_album.get(position).name);
		}else {
			// Single-image destinations replace any earlier pick, so the list never holds more
			// than one entry.
			if(sendTo == SEND_TO_PHOTOMIRROR || sendTo == SEND_TO_CUTPASTE){
				arr_selected.clear();
				numberTextView.setText("1/1");
				arr_selected.add("file://"+arr_path.get(position));
				mAdapter_selectImage_horizontal_listview.notifyDataSetChanged();
			}
			else{
				// For a collage, a tap appends while fewer than nine are chosen. At nine it only
				// shows a toast. Both inner branches do the same thing.
				if(arr_selected.size() < 9){
					if(arr_selected.size() == 0){
						arr_selected.add("file://"+arr_path.get(position));
						numberTextView.setText(arr_selected.size()+"/9");
						mAdapter_selectImage_horizontal_listview.notifyDataSetChanged();
					}else{
						arr_selected.add("file://"+arr_path.get(position));
						numberTextView.setText(arr_selected.size()+"/9");
						mAdapter_selectImage_horizontal_listview.notifyDataSetChanged();
					}
					
				}else{
					Toast.makeText(this, "Max Size Select", Toast.LENGTH_LONG).show();
				}
			}
			
		}
		
	}
	@Override
	public void onItemRemoved() {
		if(sendTo == SEND_TO_PHOTOMIRROR || sendTo == SEND_TO_CUTPASTE)
			numberTextView.setText("0/1");
		else
			numberTextView.setText(arr_selected.size()+"/9");
		
	}
	@Override
	public void onBackPressed() {
		// Same two-step back behaviour as the back image button.
		if(check == 0){
			nameSelectTextView.setText("Chose Album Picture");
			mAdapter_album = new Adapter_Album(PhotoSelect_Activity.this,arr_album);
			gridview.setAdapter(mAdapter_album);
			gridview.setOnItemClickListener(PhotoSelect_Activity.this);
			check = 1;
		}else{
			Intent mIntent = new Intent(PhotoSelect_Activity.this, Menu_Activity.class);
			startActivity(mIntent);
			finish();
			
		}
	}
	// Start Private Task
	
	private class loadingTask extends AsyncTask< Integer, Void, Void> { 
        /**
         * Built with the activity as context when the task is constructed. It is not cancelable,
         * so the grid stays covered while loading.
         */
        ProgressDialog dlg  =  new  ProgressDialog(PhotoSelect_Activity.this);
        public loadingTask() {
				dlg.setMessage("Loading...");
				dlg.setCancelable(false);
        } 
        
        @Override 
        protected void onPreExecute() {
        		dlg.show();
                super.onPreExecute();
        } 
        @Override 
        protected Void doInBackground(Integer... params) {
        		// -1 means all images; any other value is a bucket id. onItemClick passes an
        		// album's Id.
        		if (params[0] == -1){
        			loadImageFromSdcard();
        		}else{
        			loadImageFromAlbum(params[0]);
        		}
        		
                return null ;
        } 
        @Override 
        protected void onPostExecute(Void result) {
				dlg.dismiss();
                super.onPostExecute(result);
                // Runs on the UI thread after doInBackground has filled both lists. check is set
                // to 0 only after the adapter swap, so taps before then are still treated as album
                // taps.
                adapter_gridview = new Adapter_Gallery(PhotoSelect_Activity.this,arr_thumbnail, arr_path);
                gridview.setAdapter(adapter_gridview);
                check = 0;
        }

} 
	//End Private Task
	private void doNext() {
		// When started for a result, the list goes back under "data" with RESULT_OK instead of a
		// new activity being launched.
		if (getCallingActivity()!=null){
			Intent mIntent = new Intent();
			mIntent.putStringArrayListExtra("data",arr_selected);
			setResult(RESULT_OK , mIntent);
			finish();
		}else{
			// Any sendTo other than collage or cut-paste goes to the mirror activity.
			if (sendTo == SEND_TO_PHOTOCOLLAGE)
				callPhotoCollageActivity();
			else if (sendTo == SEND_TO_CUTPASTE)
				callCutPasteActivity();
			else
				callMirrorImageActivity();
		}
	}

	/**
	 * Each launcher passes arr_selected under "data" and finishes, so back from the destination
	 * does not return to this picker.
	 */
	private void callPhotoCollageActivity() {
		Intent mIntent = new Intent(this, PhotoCollage_Activity.class);
		mIntent.putStringArrayListExtra("data",arr_selected);
		startActivity(mIntent);
		finish();
	}

	private void callMirrorImageActivity() {
		Intent mIntent = new Intent(this, MirrorImage_Activity.class);
		mIntent.putStringArrayListExtra("data",arr_selected);
		startActivity(mIntent);
		finish();
	}

	private void callCutPasteActivity() {
		Intent mIntent = new Intent(this, Activity_Cut.class);
		mIntent.putStringArrayListExtra("data",arr_selected);
		startActivity(mIntent);
		finish();
	}
}
