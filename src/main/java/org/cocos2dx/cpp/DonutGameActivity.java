/*
 * Hosts the cocos2d-x game and carries requests from native game code to Android. The static
 * senders post a Message to the shared MYhander, using a what code plus an optional Bundle, arg1
 * or obj. MYhander was created in onCreate, so its handleMessage runs on the main thread and hands
 * each code to an instance method that opens an activity, a dialog or a browser, or calls
 * RecordManager. Results from child activities come back through onActivityResult and go on to
 * native code as further messages or direct callbacks. onCreate must run before any static entry
 * point, because it sets the static context and myhandler they read.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixleria.english.memorycards.R;
import com.ixleria.nativetools.AndroidToolsForNative;
import com.ixleria.plugins.fullads.ExitFullADSView;
import com.ixleria.plugins.fullads.FullADSView;
import com.ixleria.plugins.moreapp.MoreActivity;
import com.ixleria.plugins.util.LOG;
import com.ixleria.plugins.util.NetWorkUtils;
import com.ixleria.takephoto.TakePhotoActivity;
import com.ixleria.utils.AppUtils;
import com.ixleria.utils.CommonUtil;
import com.ixleria.utils.ComtonDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.umeng.social.CCUMSocialController;

import io.vov.vitamio.utils.VitamioToos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class DonutGameActivity extends Cocos2dxActivity{ 

	/**
	 * Set in onCreate and read by the static helpers isNetWorkOk and isNetWork, and by toasts in
	 * showCloseAppDialog and downAPP, so none of these work before onCreate.
	 */
	public static Context context;
	/**
	 * Every static sender dereferences this, so a sender called before onCreate throws
	 * NullPointerException.
	 */
	public static MYhander myhandler;
	/**
	 * Request codes for startActivityForResult. These two, together with the literal codes 2
	 * (album) and 3 (VedioActivity), must stay distinct, because onActivityResult tells results
	 * apart only by requestCode. Only REQUEST_CODE_TAKEPHOTO has its own branch there; results for
	 * RESULTCODE_TVVIDEO reach only the social controller and super.
	 */
	public static int REQUEST_CODE_TAKEPHOTO = 1000;
	public static int RESULTCODE_TVVIDEO = 123;
	
	//wechat
	private IWXAPI api;
	/**
	 * The same id must go to both createWXAPI and registerApp in regToWx.
	 */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID"; 
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // DO OTHER INITIALIZATION BELOW
        myhandler = new MYhander();
        context = this;
        AndroidToolsForNative.setContext(this);
        
        System.out.println("Meoury:" + AppUtils.getAvailMemory(this) + "/" +  AppUtils.getTotalMemory(this));
        AppUtils.freeMemory(this);
        System.out.println("Meoury:" + AppUtils.getAvailMemory(this) + "/" +  AppUtils.getTotalMemory(this));
        // initUmeng and getDeviceToken both read the static context, so they must follow the
        // assignment above.
        initUmeng();
        regToWx();
        
        //remove rewardHead xx.png and xx.jpg
        File files = getFilesDir();
        // doonActivityResult writes a new rewardHead<millis>.png or .jpg into this directory on every
        // album pick. Clearing them at startup keeps them from piling up. Only plain files are
        // matched; subdirectories are skipped.
        for (File file : files.listFiles()) {
			if(file.isDirectory()) continue;
			// The match is a substring test, so any plain file whose name contains rewardHead
			// anywhere is deleted, not only the ones with a numeric suffix.
			if(file.getName().contains("rewardHead")){
				file.delete();
			}
		}
        
        //init Umeng SDK
        CCUMSocialController.initSocialSDK(this, "com.umeng.social.share");
        getDeviceToken();
        VitamioToos.initVT(this);
    }
    @Override
    public void onResume(){
    	super.onResume();
    }
    @Override
    public void onPause() {
    	 super.onPause();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override    
    public void onStop() {
      super.onStop();   
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    /**
     * 向微信注册本应用
     */
    private void regToWx(){
    	api = WXAPIFactory.createWXAPI(this, APP_ID, true);
    	api.registerApp(APP_ID);
    }
    
    /**
     * Posts VEDIO_INDEX, whose case calls playVedioIndex, so this starts MyVideoActivity rather
     * than an ad view.
     */
    public static void sendMSG_showAD(){
    	myhandler.sendEmptyMessage(MYhander.VEDIO_INDEX);
    }
    public void playVedioIndex(){
			Intent intent = new Intent();
			intent.setClass(DonutGameActivity.this, MyVideoActivity.class);
			startActivityForResult(intent, RESULTCODE_TVVIDEO);
    }
    
    public static void sendMSG_showGrade(){
    	myhandler.sendEmptyMessage(MYhander.TO_NET_GRADE);
    }
    public void showGrade(){
    	// The market scheme with this app's own package name opens its store listing in whatever
    	// app handles that URI.
    	Uri uri = Uri.parse("market://details?id=" + getPackageName());
    	startActivity(new Intent(Intent.ACTION_VIEW,uri));
    }
    public static void sendMSG_toDonutHome(){
    	myhandler.sendEmptyMessage(MYhander.TO_NET_DONUT_HOME);
    }
    public void toDonutHome(){
    	String homeUrl = "http://home.example";
    	Uri uri = Uri.parse(homeUrl);
    	startActivity(new Intent(Intent.ACTION_VIEW,uri));
    }
    public static void sendMSG_toShowMail(){
    	myhandler.sendEmptyMessage(MYhander.TO_NET_SHOW_MAIL);
    }
    public void toShowMail(){
    	// toShowMail, toNetQQ and toNetWeixing build the same dialog with only the message
    	// resource changed. The single button just dismisses it.
    	new AlertDialog.Builder(this).setTitle(R.string.DialogTitle).setMessage(R.string.mailmsg)
		.setPositiveButton(R.string.Ensure,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
		
    }
    public static void sendMSG_toNetQQ(){
    	myhandler.sendEmptyMessage(MYhander.TO_NET_QQ);
    }
    /**
     * Reads the static context, so it is only usable after onCreate. isNetWork does the same.
     */
    public static boolean isNetWorkOk(){
    	return theNetIsOK(context);
    }
    
    /**
	 * 检查网络连接ＯＫ，如果连接ＯＫ，返回true，否则返回false
	 */
	public static boolean theNetIsOK(Context context) {
		// Walks every network the ConnectivityManager reports and stops at the first one that is
		// CONNECTED or reports isConnected. It returns false when the service, the array or every
		// entry gives no connection, and an empty array also yields false.
		boolean netIsOK = false;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo[] netWorkInfo = connMgr.getAllNetworkInfo();
			if (netWorkInfo != null) {
				for (int i = 0; i < netWorkInfo.length; i++) {
					if (netWorkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						LOG.i(NetWorkUtils.class, "netWorkInfo typeName: " + netWorkInfo[i].getTypeName());
						netIsOK = true;
						break;
					} else {
						if (netWorkInfo[i].isConnected()) {
							netIsOK = true;
							LOG.d(NetWorkUtils.class, "isConnected typeName: " + netWorkInfo[i].getTypeName());
							break;
						}
						LOG.d(NetWorkUtils.class, "isConnected typeName: " + netWorkInfo[i].getTypeName() + "  false");
					}
				}
			}
		}
		return netIsOK;
	}
    public void toNetQQ(){
    	new AlertDialog.Builder(this).setTitle(R.string.DialogTitle).setMessage(R.string.donutqq)
		.setPositiveButton(R.string.Ensure,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
    }
    public static void sendMSG_toNetWeixing(){
    	myhandler.sendEmptyMessage(MYhander.TO_NET_WEIXING);
    }
    public void toNetWeixing(){
    	new AlertDialog.Builder(this).setTitle(R.string.DialogTitle).setMessage(R.string.donutweixin)
		.setPositiveButton(R.string.Ensure,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
    	
    	
    }
    
    public static void sendMSG_toNetWeibo(){
    	myhandler.sendEmptyMessage(MYhander.TO_NET_WEIBO);
    }
    public void toNetWeibo(){
    	//open weibo URL
    	String weiboUrl = "http://weibo.com/exampleaccount";
    	Uri uri = Uri.parse(weiboUrl);
    	startActivity(new Intent(Intent.ACTION_VIEW,uri));
    	
    }
    
    
    /**
     * The path travels in the Bundle under the key "path", which the PLAY_VOICE case reads back
     * before calling RecordManager.play. Both sides must use the same key.
     */
    public static void playVoice(String path){
    	Message msg = Message.obtain();
    	msg.what = MYhander.PLAY_VOICE;
    	Bundle bundle = new Bundle();
    	bundle.putString("path", path);
    	msg.setData(bundle);
    	myhandler.sendMessage(msg);
    }
    public static void startRecord(){
    	Message msg = Message.obtain();
    	msg.what = MYhander.START_RECORD;
    	myhandler.sendMessage(msg);
    }
    
    /**
     * Unlike the other entry points, this calls RecordManager directly and does not go through the
     * handler, so it runs on the caller's thread.
     */
    public static void foceExit(){
    	RecordManager.foceExit();
    }
    
    
    public static void sendMSG_TakePhoto(){
    	Message msg = Message.obtain();
    	msg.what = MYhander.TAKE_PHOTO;
    	myhandler.sendMessage(msg);
    }
    /**
     * On RESULT_OK, onActivityResult reads the "path" and "frame_index" extras (frame_index
     * defaults to 0) and forwards them through TAKE_PHOTO_END to nativeTakePhotoEnd.
     */
    public void Take_Photo(){
    	
    	Intent intent = new Intent();
    	intent.setClass(DonutGameActivity.this, TakePhotoActivity.class);
    	startActivityForResult(intent, REQUEST_CODE_TAKEPHOTO);
    }
    
    
    public static void sendMSG_UpdateMediaImages(String path){
    	Message msg = Message.obtain();
    	// The Bundle key "imagepath" must match the one read in the UPDATA_MEDIAIMAGE case.
    	msg.what = MYhander.UPDATA_MEDIAIMAGE;
    	Bundle b = new Bundle();
    	b.putString("imagepath", path);
    	msg.setData(b);
    	myhandler.sendMessage(msg);
    }
    public void updateMediaImage(String path){
    	AlbumUtils.shareAlbumUtils(this).installImagetoAlbum(path);
    }
    
    
    public static void sendMSG_ColoseAPPDialog(){
    	myhandler.sendEmptyMessage(MYhander.EXIT_DIALOG);
    }
    /**
     * Initialised when the class loads and stamped again on every call to showCloseAppDialog. That
     * method compares against it to require two requests within 2000 ms.
     */
    public static long exitdialogtime = System.currentTimeMillis();
    /**
     * A double-press gate. If the last stamp is 10000 and a call comes at 10800, the gap of 800 is
     * under 2000, so the exit dialog appears. If the call comes at 13000, the gap of 3000 shows
     * the exittishi toast instead and restamps, so a second call before 15000 opens the dialog.
     * Because the stamp starts at class load, a request within 2 s of load opens the dialog at
     * once.
     */
    public void showCloseAppDialog(){
    	long currenttime = System.currentTimeMillis();
    	if(currenttime - exitdialogtime < 2000){
    		exitdialogtime = System.currentTimeMillis();
    		// Compares the current time in whole epoch seconds with a fixed threshold. Above it,
    		// the ad-style exit view is used; otherwise ComtonDialog is used. The PLAY_END case
    		// makes the same test.
    		if(System.currentTimeMillis()/1000 > 1473588722){ // in global ad time
		    	ExitFullADSView exitDialog = new ExitFullADSView(DonutGameActivity.this, new ExitFullADSView.ExitFullADSDelegate() {
					
					@Override
					public void okbtnClick(ExitFullADSView view) {
						// The native side is told to close first. EXIT_APP is queued and only
						// handled after this click callback returns, which then finishes the
						// activity and ends the process.
						AndroidToolsForNative.nativeCloseApp();
						myhandler.sendEmptyMessage(MYhander.EXIT_APP);
					}
	
					@Override
					public void canclebtnClick(ExitFullADSView view) {
						view.dismiss();
					}
				});
		    	exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Consuming a first, non-repeated back press keeps the dialog open. Other
						// keys and auto-repeated back events fall through to default handling.
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							return true;
						} else {
							return false;
						}
					}
				});
		    	exitDialog.show();
    		}else{
    			
    			Resources res = getResources();
    			ComtonDialog dialog = new ComtonDialog(this, res.getString(R.string.DialogTitle), res.getString(R.string.closeAppMsg));
    			dialog.show();
    			// Uses the same back-key rule as the ad exit view above.
    			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							return true;
						} else {
							return false;
						}
					}
				});
    			dialog.show();
    			
    		}
    	}else{
    		
    		exitdialogtime = System.currentTimeMillis();
    		Toast.makeText(context, R.string.exittishi, Toast.LENGTH_SHORT).show();
    	}
    }
    public static void sendMSG_Exitapp(){
    	myhandler.sendEmptyMessage(MYhander.EXIT_APP);
    }
    public static void sendMSG_PlayVedio(){
    	myhandler.sendEmptyMessage(MYhander.PLAY_WEDIO);
    }
    private void playVedio(){
    	Intent playIntent = new Intent(DonutGameActivity.this,VedioActivity.class);
 		// Request code 3 is matched in onActivityResult, which posts PLAY_END whatever the
 		// resultCode, so native code hears that the movie ended even when the user backs out.
 		startActivityForResult(playIntent, 3);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The social controller sees every result first, before this activity's own branches run.
    	CCUMSocialController.onActivityResult(requestCode, resultCode, data);
    	
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.d("DonutGameActivity", "#######################playend::requestCode:" + requestCode + "resultCode:" + resultCode);
    	// The three checks are separate ifs, not else-ifs; each request code (3,
    	// REQUEST_CODE_TAKEPHOTO, 2) triggers exactly one of them.
    	if(requestCode == 3){
    		myhandler.sendEmptyMessage(MYhander.PLAY_END);
    	}
    	// A cancelled photo sends nothing to native code, because this branch also requires
    	// RESULT_OK.
    	if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_TAKEPHOTO){
    		Log.d("onActivityResult==============", "==");
    		String path = data.getStringExtra("path");
    		int frame_index = data.getIntExtra("frame_index", 0);
    		sendMsg_CloseTakePhoto(path, frame_index);
    	}
    	
    	// The album result is passed on whatever the resultCode; doonActivityResult itself checks
    	// for RESULT_OK and non-null data.
    	if(requestCode == 2){
    		doonActivityResult(requestCode, resultCode, data);
    	}
    	
    }
    /**
     * Carries the path in msg.obj and the frame index in arg1 rather than a Bundle. The
     * TAKE_PHOTO_END case reads exactly these two fields.
     */
    private void sendMsg_CloseTakePhoto(String path, int frame_index){
    	Log.d("sendMsg_CloseTakePhoto==============", "==");
    	Message msg = Message.obtain();
    	msg.what = MYhander.TAKE_PHOTO_END;
    	msg.obj = path;
    	msg.arg1 = frame_index;
    	myhandler.sendMessage(msg);
    }
    
    
    /**
     * The Bundle key "app_path" must match the one read in the PUSH_DOWN_APP case.
     */
    public static void sendMSG_downApp(String path){
    	Message msg = Message.obtain();
    	msg.what = MYhander.PUSH_DOWN_APP;
    	Bundle bundle = new Bundle();
    	bundle.putString("app_path", path);
    	msg.setData(bundle);
    	myhandler.sendMessage(msg);
    }
    public static void sendMSG_toMore(){
    	Log.v("AppActivity", "sendMSG_toMore");
    	myhandler.sendEmptyMessage(MYhander.TO_MORE);
    }
    public void toMoreApp(){
    	Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
    }
    
    @SuppressLint("NewApi")
	private void pushDownApp(String path){
    	Log.d(DonutGameActivity.class.getName(), "down path:"+path);
    	// PushDownManager is only created when a network is connected; otherwise the user just
    	// sees the NetError toast.
    	if(theNetIsOK(this)){
        	PushDownManager p = new PushDownManager(this);
        	p.pushDownAppfromOtherMarket(path);
    	}else{
    		Toast.makeText(this, R.string.NetError, Toast.LENGTH_SHORT).show();
    	}
    } 
    
    private void addShortcut()   
    {   
        // Broadcasts the launcher INSTALL_SHORTCUT intent. The "duplicate" extra set to false asks
        // the launcher not to add a second copy, and the embedded launch intent targets this
        // activity so the shortcut reopens the game. The name extra comes from
        // us.feras.ecogallery.R, not from this app's R.
        Intent addShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        
        // 不允许重复创建  
        addShortcut.putExtra("duplicate", false);
        
        // 名字  
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, us.feras.ecogallery.R.string.app_name);  
        
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon); 
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);   

        // 设置关联程序
        Intent launchIntent = new Intent(this,DonutGameActivity.class);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        
        sendBroadcast(addShortcut);
    }   
    
    
    /**
     * The tag rides in arg1. CantOpenScene passes it to String.format with the cannotgetmsg
     * resource as the format string.
     */
    public static void sendMSG_CantOpenScene(int tag){
    	Message msg = Message.obtain();
    	msg.what = MYhander.SHOWCANNOTGETMSG;
    	msg.arg1 = tag;
    	myhandler.sendMessage(msg);
    }
    private void CantOpenScene(int i){
    	Resources res = getResources();
    	new AlertDialog.Builder(this).setTitle(R.string.DialogTitle).setMessage(String.format(res.getString(R.string.cannotgetmsg), i))
		.setPositiveButton(R.string.Ensure,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
    }
    public static boolean isNetWork(){
    	return theNetIsOK(context);
    }
    
    /**
     * Initialises the Umeng C++ analytics helper, enables push and reports app start, all with the
     * static context set in onCreate.
     */
    private void initUmeng() {
    	MobClickCppHelper.init(context);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.enable();
        PushAgent.getInstance(context).onAppStart();
    }
    private void getDeviceToken() {
       String device_token = UmengRegistrar.getRegistrationId(context);
       System.out.println("dt:" + device_token);
    }
   
    /**
     * A non-static inner class, so handleMessage can call the enclosing activity's instance
     * methods. The constants are the what codes the static senders post, and each case reads its
     * payload from the same place its sender wrote it: a Bundle key, arg1 or obj.
     */
    class MYhander extends Handler{
    	public final static int PLAY_WEDIO = 0;
    	public final static int UMENG_ANALYTICS = 1;
    	public final static int PLAY_END = 2;
    	public final static int EXIT_DIALOG = 3;
    	public final static int EXIT_APP = 4;
    	public final static int UPDATA_MEDIAIMAGE = 5;
    	public final static int SAVE_FB = 6;
    	public final static int PLAY_VOID_END = 7;
    	public final static int RECORDEND_AND_PLAIED = 8;
    	public static final int PLAY_VOICE = 9;
    	public static final int START_RECORD = 10;
    	public static final int TO_NET_WEIBO = 11;
    	public static final int TO_NET_GRADE = 12;
    	public static final int TO_NET_WEIXING = 13;
    	public static final int TO_NET_QQ = 14;
    	public static final int TO_NET_SHOW_MAIL = 15;
    	public static final int TO_NET_DONUT_HOME = 16;
    	public static final int UMENG_SHARE = 17;
    	public static final int PUSH_DOWN_APP = 18;
    	public static final int SHOWCANNOTGETMSG = 19;
    	public static final int OPEN_ALBUM = 20;
    	public static final int DOWN_APP = 21;
    	public static final int OPEN_URL = 22;
    	public static final int MM_ORDER_GOODS = 23;
    	public static final int TAKE_PHOTO = 24;
    	public static final int TAKE_PHOTO_END = 25;
    	public static final int Q360_ORDER_GOODS = 26;
    	public static final int EXCHANGE_CODE_DIALOG = 27;
    	public static final int TO_MORE = 28;
    	public static final int VEDIO_INDEX = 29;
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case PLAY_WEDIO:
				playVedio();
				break;
			case PLAY_END:
				// This handler runs on the UI thread, so the native end-of-movie callback is
				// handed to the cocos2d-x GL thread with runOnGLThread rather than called here.
				runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						AndroidToolsForNative.nativePlayMovieEnd();
					}
				});
				
				// Uses the same epoch-seconds threshold as showCloseAppDialog; above it, a
				// full-screen ad view is laid over the game after the movie.
				if(System.currentTimeMillis()/1000 > 1473588722){ // in global ad time
					showFullADS();
				}
				
				break;
			case EXIT_DIALOG:
				showCloseAppDialog();
				break;
			case EXIT_APP:
				// finish is followed by System.exit(0), which ends the whole process, so nothing
				// queued after this message runs.
				finish();
				System.gc();
				System.exit(0);
				break;
			case UPDATA_MEDIAIMAGE:
				String imagepath = msg.getData().getString("imagepath");
				updateMediaImage(imagepath);
				break;
				case SAVE_FB:
					RecordManager.keepdb(DonutGameActivity.this);
					break;
				case PLAY_VOID_END:
					RecordManager.audioPlayerDidFinishPlaying();
					break;
				case RECORDEND_AND_PLAIED:
					RecordManager.audioRecorderDidFinishRecording();
					break;
				case PLAY_VOICE:
					RecordManager.play(msg.getData().getString("path"));
					break;
				case START_RECORD:
					RecordManager.startRecord();
					break;
				case TO_NET_WEIBO:
					toNetWeibo();
					break;
				case TO_NET_GRADE:
					showGrade();
					break;
				case TO_NET_WEIXING:
					toNetWeixing();
					break;
				case TO_NET_QQ:
					toNetQQ();
					break;
				case TO_NET_SHOW_MAIL:
					toShowMail();
					break;
				case TO_NET_DONUT_HOME:
					toDonutHome();
					break;
				case PUSH_DOWN_APP:
					String apppath = msg.getData().getString("app_path");
					pushDownApp(apppath); 
					break;
				case SHOWCANNOTGETMSG:
					CantOpenScene(msg.arg1);
					break;
				case OPEN_ALBUM:
					openAlbum();
					break;
				case DOWN_APP:
					String appinfo = msg.getData().getString("appinfo");
					downAPP(appinfo);
					break;
				case OPEN_URL:
					String url = msg.getData().getString("url");
					openURL(url);
					break;
				case MM_ORDER_GOODS:
					int tag = msg.getData().getInt("tag");
					MMOrderGoods(tag);//网络检测。
					break;
				case TAKE_PHOTO:
					Take_Photo();
					break;
				case TAKE_PHOTO_END:
					// obj was set to the photo path String by sendMsg_CloseTakePhoto, which is why
					// the cast holds.
					String photo_path = (String) msg.obj;
					int frame_index = msg.arg1;
					Log.d("========================================", "=="+photo_path);
					AndroidToolsForNative.nativeTakePhotoEnd(photo_path,frame_index);
					break;
				case EXCHANGE_CODE_DIALOG:
					showexchangeCodeDialog(msg.getData().getString("msg"));
					break;
				case TO_MORE:
					toMoreApp();
					break;
				case VEDIO_INDEX:
					playVedioIndex();
					break;
				default:
					break;
				}
        	}
    }
    
    
    private void MMOrderGoods(int tag){
    	if(theNetIsOK(this)){
    	}else {
    		Toast.makeText(this, "请确保网络已连接，再次尝试购买", Toast.LENGTH_LONG).show();
		}
    }
    
    
        
    public static void sendMSG_DownApp(String appinfo){
    	Message msg = Message.obtain();
    	msg.what = MYhander.DOWN_APP;
    	Bundle bundle = new Bundle();
    	bundle.putString("appinfo", appinfo);
    	msg.setData(bundle);
    	myhandler.sendMessage(msg);
    }
    
    /**
     * Expects JSON with "name" and "url" keys; a missing key makes getString throw, and the catch
     * below shows the error toast. For {"name":"A","url":""} the empty url shows the not-on-server
     * toast. Any other url opens in a viewer with ACTION_VIEW after a start-download toast naming
     * the app. A failure in startActivity lands in the same catch.
     */
    public void downAPP(String appinfo){
    	Log.e("down", appinfo);
    	try {
    		JSONObject appinfojson = new JSONObject(appinfo);
    		String name = appinfojson.getString("name");
    		String appurl = appinfojson.getString("url");
    		if(appurl == "" || appurl.compareTo("") == 0){
    			Toast.makeText(context, "宝贝，服务器上还没有。", Toast.LENGTH_LONG).show();
    		}else{
        	Uri uri = Uri.parse(appurl);
        	Toast.makeText(context, "开始下载《"+name+"》", Toast.LENGTH_LONG).show();
        	startActivity(new Intent(Intent.ACTION_VIEW, uri));
    		}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "宝贝，下载出错咯。", Toast.LENGTH_LONG).show();
		}
	}
    public static void sendMSG_OrderGoods(int tag){
    	Message msg = Message.obtain();
    	msg.what = MYhander.MM_ORDER_GOODS;
    	Bundle bundle = new Bundle();
    	bundle.putInt("tag", tag);
    	msg.setData(bundle);
    	myhandler.sendMessage(msg);
    }
    public static void sendMSG_OpenURL(String url){
    	Message msg = Message.obtain();
    	msg.what = MYhander.OPEN_URL;
    	Bundle bundle = new Bundle();
    	bundle.putString("url", url);
    	msg.setData(bundle);
    	myhandler.sendMessage(msg);
    }
    public void openURL(String url){
    	try {
    		// A null or empty url is ignored without any message. Errors from parsing or starting
    		// the viewer are only printed.
    		if(url != null && url.compareTo("")!=0){
    			Uri uri = Uri.parse(url);
        		startActivity(new Intent(Intent.ACTION_VIEW, uri));	
    		}
    		 		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    public static void sendMSG_openAlbum(){
    	Log.d("DonutGameActivity", ">>>>>>>>>>>>>>>>>>>>>>>>sendOpenAlbumMessage");
    	Message msg = Message.obtain();
    	msg.what = MYhander.OPEN_ALBUM;
    	myhandler.sendMessage(msg);
    }
    public void openAlbum(){
    	// Picks from external images under request code 2, which onActivityResult routes to
    	// doonActivityResult.
    	Intent intent = new Intent(Intent.ACTION_PICK, null);
    	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
    	startActivityForResult(intent, 2);
    }
    /**
     * Resolves the picked Uri to a file path, decodes that file and scales it with
     * CommonUtil.ScaleImage under 1024 by 1024 bounds, then picks the output format from the path.
     * For example, /sdcard/DCIM/a.jpg matches ".jpg", so it is saved as JPEG to
     * rewardHead<millis>.jpg in the app's private files. Its absolute path then goes to
     * nativePhotoPicked.
     */
    public void doonActivityResult(int requestCode, int resultCode, Intent data) {
    	if(resultCode == RESULT_OK && data != null){
    		Uri uri = data.getData();
    		//选定的图片路径
    		String imagepath = CommonUtil.getAbsoluteImagePath(this, uri);
    		Log.d("", "imagepath:"+imagepath);
    		Bitmap bitmap = CommonUtil.ScaleImage(BitmapFactory.decodeFile(imagepath), 1024, 1024);
    		String path = Environment.getExternalStorageDirectory() + "/DonutABC/";
    		String saveName = "robote" + ".png";
    		Bitmap.CompressFormat f = Bitmap.CompressFormat.PNG;
    		// Format falls back to PNG. A path containing ".png" keeps PNG, and because the
    		// jpg/jpeg test runs second, it wins when a path contains both.
    		if(imagepath.contains(".png")){
    			saveName = "temperalbumrobote" + ".png";
    			f = Bitmap.CompressFormat.PNG;
    		}
    		if(imagepath.contains(".jpg")||imagepath.contains(".jpeg")){
    			saveName = "temperalbumrobote" + ".jpg";
    			f = Bitmap.CompressFormat.JPEG;
    		}
    		path = path+ saveName;
    		Log.d("", "saveName path:"+path);
    		File imagefile = new File(path);
    		// The millisecond stamp gives each pick its own file name; onCreate deletes these
    		// files at the next launch.
    		String filename ="rewardHead"+System.currentTimeMillis()+(f == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png");
    		try {
				// Nothing reads the external file, so failing to make it must not stop the save below.
				try {
					imagefile.getParentFile().mkdirs();
					if(!imagefile.exists())
						imagefile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// openFileOutput with MODE_PRIVATE writes into getFilesDir(), which is why the
				// path sent to native code is rebuilt from getFilesDir() and the same file name.
				FileOutputStream fout = context.openFileOutput(filename, Context.MODE_PRIVATE);
				// Quality 100 only matters for JPEG; Android ignores the quality hint for lossless
				// PNG.
				bitmap.compress(f, 100, fout);
				fout.flush();
				fout.close();
	    		//传递到cocos2dx
	    		AndroidToolsForNative.nativePhotoPicked(new File(context.getFilesDir(),filename).getAbsolutePath());
			} catch (Exception e) {
				// Any failure in writing or in the native call ends here. The user sees the
				// low-memory toast, and native code is not told that a photo was picked.
				e.printStackTrace();
				Toast.makeText(this,"内存不够 创建失败", Toast.LENGTH_SHORT).show();
			}
    	}
    }
    
    
    
    
    /**
     * 分享文本到微信
     */
    public void shareWXCircle() {
		// Sends a fixed text message through the api created in regToWx, so it depends on onCreate
		// having run. The transaction is the current time in milliseconds, which keeps one request
		// distinguishable from the next.
		WXTextObject textObj = new WXTextObject();
		textObj.text = "text";
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = "text";
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
		
		req.message = msg;
		// 调用api接口发送数据到微信
		api.sendReq(req);
		
	}
    
    public static void sendMSG_exchangeCodeDialog(String string){
    	Message msg = Message.obtain();
    	msg.what=MYhander.EXCHANGE_CODE_DIALOG;
    	Bundle bundle = new Bundle();
    	bundle.putString("msg", string);
    	msg.setData(bundle);
    	myhandler.sendMessage(msg);
    }
    public void showexchangeCodeDialog(String msg){
    	// Opens ExchangeCodeActivity with a plain startActivity, so no result comes back to
    	// onActivityResult.
    	Intent intent = new Intent(DonutGameActivity.this, ExchangeCodeActivity.class);
    	startActivity(intent);
    }
    
    /**
     * 全屏显示广告视图
     */
    public void showFullADS(){
    	// addContentView with MATCH_PARENT on both sides lays the ad view over the whole existing
    	// game view instead of replacing it.
    	FullADSView view = new FullADSView(this);
    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
	            ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT);
    	addContentView(view, params);
    	view.makeADS(5);
    }
    
}
