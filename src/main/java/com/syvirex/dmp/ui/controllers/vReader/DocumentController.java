/*
 * Drives the on-screen view of one document. The constructor binds views, receives injected
 * storages, configures the WebView and title bar, sets the bookmark and note icons from stored
 * state, and records the document in history. loadContent renders the document's HTML with the app
 * data folder as base URL. onResume pushes the current font size into the page through JavaScript.
 * The bookmark, notes and share buttons toggle a bookmark, edit a per-document note, and offer
 * email or printing. configureUI, initTitleBar, initBottomSearchBar and
 * getFileToPrintForLower19Api are protected hooks that subclasses can override.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.bookmark.Bookmark;
import com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage;
import com.syvirex.dmp.data.fragments.bookmark.HistoryStorage;
import com.syvirex.dmp.ui.PrintDialogActivity;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.utils.KeyboardHelper;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.db.NoteDatabase;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.ArticleDocument;
import com.syvirex.dmp.vReader.model.Document;
import com.syvirex.dmp.vReader.model.ImageDocument;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

/**
 * This class implements a controller for the content of the document.
 */
public class DocumentController
{
	private final String TAG = "DocumentUIController";
	
	/** Summary content view, it contains article content */
    @InjectView(R.id.document_article_webview)
    WebView mWebview;
    
    /** Title of the document */
    @InjectView(R.id.document_title_textview) TextView mTitleTextView;
    
    /** Title bar button sections */
    @InjectView(R.id.document_button_sections)  ImageView mTitleBarButtonSections;

    /**
     * Its icon shows a minus when the document is bookmarked and a plus when it is not.
     */
    @InjectView(R.id.document_button_addbookmark)
    ImageView mButtonBookMark;

    /**
     * Package-private so the injection adapter can assign it. It is null until the constructor
     * calls the application's inject.
     */
    @Inject
    BookmarkStorage mBookmarksManager;

    @Inject
    HistoryStorage mHistoryManager;
    
    @InjectView(R.id.document_button_notes)
    ImageView mNotesButton;

    /**
     * The hosting fragment's activity; onCancelClicked casts it to Activity.
     */
    protected Context mContext;

    /**
     * Assigned first in the constructor because every init step reads its title or id.
     */
    protected Document mDocument = null;

    /**
     * Elapsed-realtime milliseconds of the last accepted email or print tap. Both buttons share
     * this value, so a print tap within 1000 ms of an email tap is also ignored.
     */
    private long mLastClickTime = 0;

    @Inject SQLiteDatabaseManager sqLiteDatabaseManager;
    @Inject
    StorageHelper storageHelper;

    @OnClick(R.id.document_button_left)
    @Optional
    void onCancelClicked()
    {
        ((Activity)mContext).onBackPressed();
    }

    @OnClick(R.id.document_button_addbookmark)
    @Optional
    void onBookmarkClicked()
    {
    	// A fresh Bookmark stamped with the current time is built on each click and used for both
    	// the lookup and the add or delete.
    	Bookmark bm = new Bookmark(mDocument.getTitle(),mDocument.getDocumentId().packedId, new Date());
    	
    	// Toggles the stored bookmark. If it is absent, it is added and the minus icon is shown.
    	// If present, it is removed and the plus icon is shown.
    	if(mBookmarksManager.contains(bm) == false)
    	{
            mBookmarksManager.addToBookmarks(bm);
            setMarkedAsAddedBookmark(true);
    	}
    	else
    	{
            mBookmarksManager.deleteFromBookmarks(bm);
            setMarkedAsAddedBookmark(false);
    		
    	}
    }

    @OnClick(R.id.document_button_share)
    @Optional
    void onShareClicked()
    {
    	openShareDialog(); 
    }

    @OnClick(R.id.document_button_notes)
    @Optional
    void onNotesClicked()
    {
        openNotesDialog();
    }
    
    /**
     * Sets the icon to match the stored bookmark state: true means bookmarked, so the minus image
     * is shown.
     */
    private void setMarkedAsAddedBookmark(boolean added)
    {
    	
    	if(added == true)
    	{
    		mButtonBookMark.setImageResource(R.drawable.button_bookmark_minus);
    	}
    	else
    	{
    		mButtonBookMark.setImageResource(R.drawable.button_bookmark_plus);
    	}
    	
    }
    
    /**
     * Constructor.
     * 
     * @param fragment
     *            - fragment that hosts the document.
     * @param rootView
     *            - root view.
     * @param documentItem
     *            - document to show.
     */
    public DocumentController(DocumentFragment fragment, View rootView,  Document documentItem)
    {
        mDocument = documentItem;
       
        // View binding must come before the init calls, which use the view fields; it also
        // attaches the click handlers.
        ButterKnife.inject(this, rootView);
        
        mContext = fragment.getActivity();
        
        // Fills the @Inject fields. This must precede initWebView, which passes
        // sqLiteDatabaseManager, and the bookmark lookup below.
        DMPApplication.get(mContext).inject(this);
        
        initWebView();
        
        initTitleBar();
        initBottomSearchBar();
        initNotesButton();
        configureUI();
        
    	// Sets the starting icon from whether the document is already bookmarked.
    	Bookmark bm = new Bookmark(mDocument.getTitle(),mDocument.getDocumentId().packedId, new Date());
    	if(mBookmarksManager.contains(bm) == false)
    	{
    		setMarkedAsAddedBookmark(false);
    	}
    	else
    	{
    		setMarkedAsAddedBookmark(true);
    	}
    	
    	// The history storage is initialised with the context before the document's id and title
    	// are added.
    	mHistoryManager.init(mContext);
    	mHistoryManager.addToHistory(mDocument.getDocumentId().packedId, mDocument.getTitle());

    }

    
    /**
     * Empty hook that subclasses override. It runs once during construction and again on every
     * configuration change.
     */
    protected void configureUI()
    {
    	
    }
 
    private void initWebView()
    {
    	mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    	// Page navigation goes through DocumentWebViewClient, which receives the document title, a
    	// false flag and the database manager.
    	mWebview.setWebViewClient(new DocumentWebViewClient(mContext, mDocument.getTitle(), false,sqLiteDatabaseManager));

    	WebSettings webSettings = mWebview.getSettings();

        // JavaScript is needed for the setFontSize call in updateFontSize and for page alerts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
       
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
        	// On API 16 and above, pages loaded from file URLs may not read other file URLs or
        	// other origins, although content is loaded from a file base.
        	webSettings.setAllowUniversalAccessFromFileURLs(false);
        	webSettings.setAllowFileAccessFromFileURLs(false);
        	
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
        	// From API 11 the WebView draws with a software layer instead of hardware
        	// acceleration.
        	mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never starts.
        mWebview.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });
        
        mWebview.setWebChromeClient(new WebChromeClient() 
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                // Page alerts appear as a non-cancelable dialog titled with the document title.
                // Pressing OK calls confirm, which releases the page's waiting alert, and
                // returning true tells the WebView the alert was handled.
                new AlertDialog.Builder(mContext)
                    .setTitle(mDocument.getTitle())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {                       
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
                
                return true;
            }
        });

     
        
    }

    private void initNotesButton()
    {
        // An empty stored note selects the empty-note icon; any non-empty text selects the full
        // one.
        String noteText = NoteDatabase.getNote(mContext,mDocument.getDocumentId());
    	if(noteText.length() > 0)
    	{
    		mNotesButton.setImageResource(R.drawable.button_note_full);
    	}
    	else
    	{
    		mNotesButton.setImageResource(R.drawable.button_note_empty);
    	}
    }
    
    public void loadContent()
    {
    	String html = mDocument.getHtmlContent(mContext, sqLiteDatabaseManager);
    	mWebview.loadDataWithBaseURL("file:///"+StorageHelper.getvReaderDataPath(mContext)+"/", html, "text/html", "utf-8", null);
    	// Each call to loadContent installs a new key listener, replacing the previous one.
    	mWebview.setOnKeyListener(new View.OnKeyListener() 
    	{
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
            	// On the back key the WebView loads an empty URL. Returning false leaves the key
            	// event unconsumed, so normal back handling still runs.
            	if (keyCode == KeyEvent.KEYCODE_BACK)
            	{
            		Log.v(AbsApplication.APP_LOG_TAG, "DocumentController loadContent(): onKeyListener");
            		mWebview.loadUrl("");
    	    	}

                return false;
            }
    	});
   }
  
    protected void initTitleBar()
    {
    	
    	// Shows the document title and hides the sections button; subclasses can override this to
    	// change the title bar.
    	mTitleTextView.setText(mDocument.getTitle());
    	
        mTitleBarButtonSections.setVisibility(View.GONE);    	
    	
    }
    
    protected void initBottomSearchBar()
    {
    }
   
    public void onConfigurationChanged(Configuration newConfig)
    {
        configureUI();
    }

    public void onResume()
    {
        updateFontSize();
    }

    private void updateFontSize()
    {
		HtmlGenerator htmlGenerator = new HtmlGenerator(mContext);
		// The font size string is parsed as an int, so a non-numeric value throws
		// NumberFormatException. For example, 14 yields javascript:setFontSize(14);, which
		// requires the page to define setFontSize.
		int fontSize = Integer.parseInt(htmlGenerator.getFontSizeString());
        mWebview.loadUrl( "javascript:setFontSize(" + fontSize + ");" );
    }

    private void openShareDialog()
    {
    	// Builds a bottom-anchored, full-width sheet that can be dismissed by back or by touching
    	// outside it.
    	final Dialog dialog = new Dialog(mContext);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.document_dialog_share);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);        

        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        View emailbutton = ButterKnife.findById(dialog, R.id.document_button_email);
        emailbutton.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v) 
			{
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                	return;
					
                // The timestamp is taken before sending so the next tap within 1000 ms is ignored.
                mLastClickTime = SystemClock.elapsedRealtime();
				sendDocumentViaEmail();
				dialog.dismiss();
			}
		});
        
        View printbutton = ButterKnife.findById(dialog, R.id.document_button_print);
        printbutton.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v) 
			{


                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                	return;
					
                mLastClickTime = SystemClock.elapsedRealtime();

                // On API 19 and above the dialog closes and the WebView's own content goes to the
                // framework print service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                	dialog.dismiss();
                	createWebPrintJob(mWebview);
                }
            	else
            	{
					// Below API 19 the hook's file path is passed to PrintDialogActivity as an
					// HTML URI together with the document title.
					String filepath = getFileToPrintForLower19Api(); 
					File file = new File(filepath);
					
					Uri uri = Uri.fromFile(file);
					
					
					
			        Intent intent = new Intent(mContext, PrintDialogActivity.class);
			        intent.setDataAndType(uri, "text/html");
			        intent.putExtra("title", mDocument.getTitle());
			        
			        mContext.startActivity(intent);
			        
					dialog.dismiss();
            	}
            	
			
			}
		});
        
        View cancelbutton = ButterKnife.findById(dialog, R.id.document_button_cancel);
        cancelbutton.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
        
		
        dialog.show();   	
    	
    }
 
    /**
     * Returns data path plus /image/ plus the file name for an ImageDocument and an empty string
     * for any other document. Subclasses can override this.
     */
    protected String getFileToPrintForLower19Api()
    {
      String filepath = "";
    	
      if(mDocument instanceof ImageDocument)
      {
    	  filepath = StorageHelper.getvReaderDataPath(mContext) +"/image/"+ ((ImageDocument)mDocument).getFullFilename();
      }
    	
      return filepath;
    }
    
    
    private void sendDocumentViaEmail()
    {
    	try
    	{
            // Builds a send intent whose subject is the app name, a colon and the document title.
            Intent intent=new Intent(android.content.Intent.ACTION_SEND);
            
            intent.setType("plain/text");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name) + ": "+ mDocument.getTitle());

            String filepath = "";
            
            // An image document attaches its image file.
            if(mDocument instanceof ImageDocument)
            {
          	  filepath = StorageHelper.getvReaderDataPath(mContext) +"/image/"+ ((ImageDocument)mDocument).getFullFilename();
            }

            
        	// The intro text format receives the document title and the app name as its first two
        	// arguments.
        	String html = String.format(mContext.getString(R.string.document_email_start_text), mDocument.getTitle(), mContext.getString(R.string.app_name));
        	String content = "";
        	// Only article documents put their HTML into the mail body; any other type leaves
        	// content empty.
        	if(mDocument instanceof ArticleDocument)
        	{
        		content = mDocument.getHtmlContent(mContext, sqLiteDatabaseManager);
        	}
        	 
        	// too large for the mail body, attach the article file instead
        	if(content.getBytes("UTF-8").length > 100000)
        	{
        		content = "";
        		// The article file path replaces any image path and is attached instead. The limit
        		// counts UTF-8 bytes, so 60000 two-byte characters make 120000 bytes and trigger
        		// this branch.
        		filepath = HtmlGenerator.getArticleFilePath(mContext, mDocument, storageHelper.getPrintCacheFolder(), sqLiteDatabaseManager);

        	}
        	
        	
            // The intro and content are converted from HTML to styled text for the body.
            intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(html + content));

            if(filepath.length() > 0)
        	{
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filepath));     
        	}

            mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.device_choose_email_client)));    
		}
		catch(Exception ex)
		{
    		// Any exception, such as from getBytes or startActivity, is only printed, and the user
    		// sees no message.
    		ex.printStackTrace();
		}

    	
    }

    /**
     * Uses API 19 print classes; the only caller checks the SDK version first.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
	private void createWebPrintJob(WebView webView)
    {
	
		PrintManager printManager = (PrintManager) mContext
		        .getSystemService(Context.PRINT_SERVICE);
		
		// The print adapter is taken from the WebView's current content, named after the document
		// title, and sent with default print attributes.
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();


		String jobName = mDocument.getTitle();
		
		printManager.print(jobName, printAdapter,
		        new PrintAttributes.Builder().build());
        
        
    }
    
    private void openNotesDialog()
    {
    	// Builds a note editor prefilled with the stored note for this document id.
    	final Dialog dialogBox = new Dialog(mContext);
    	dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialogBox.setContentView(R.layout.document_note_layout);
        dialogBox.setCancelable(true);
        
        final EditText descriptionView = ButterKnife.findById(dialogBox, R.id.EditTextNote);

        String noteText = NoteDatabase.getNote(mContext,mDocument.getDocumentId());
    	descriptionView.setText(noteText);
     	
    	
    	View savebutton = ButterKnife.findById(dialogBox, R.id.dialog_button_save);
        savebutton.setOnClickListener(new View.OnClickListener() 
        {           
            @Override
            public void onClick(View v) 
            {
            	String newNoteText = descriptionView.getText().toString();
            	// Whitespace-only text deletes the note and shows the empty icon. Any other text
            	// is saved untrimmed, so " a " is stored as is.
            	if(newNoteText.trim().length() > 0)
            	{
            		NoteDatabase.setNote(mContext, mDocument.getDocumentId(), newNoteText);
            		mNotesButton.setImageResource(R.drawable.button_note_full);
            		
            	}
            	else
            	{
            		NoteDatabase.deleteNote(mContext, mDocument.getDocumentId());
            		mNotesButton.setImageResource(R.drawable.button_note_empty);
            	}
            	
                dialogBox.dismiss();
            }
        });
        
        View closebutton = ButterKnife.findById(dialogBox, R.id.dialog_button_close);
        closebutton.setOnClickListener(new View.OnClickListener() 
        {           
            @Override
            public void onClick(View v) 
            {
                dialogBox.dismiss();
            }
        });
        
        // The keyboard is requested only once the dialog is shown, when the text field is on
        // screen.
        dialogBox.setOnShowListener(new DialogInterface.OnShowListener() 
        {
            @Override
            public void onShow(DialogInterface dialog) 
            {
            	KeyboardHelper.showVirtualKeyboard(mContext, descriptionView);
            }
        });
        
        dialogBox.show();   	
    }
    
	public void onDestroy()
	{
		// Only logs; the controller releases nothing here.
		Log.v(AbsApplication.APP_LOG_TAG, "DocumentController onDestroy()");
	}
}
