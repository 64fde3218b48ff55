/*
 * Screen for creating a book or editing an existing one; the launch extras decide which. onCreate
 * reads the mode and, for an edit, the BookEntity, then wires the views. The submit button is
 * enabled only while both name and author are non-empty, and edit mode prefills the fields and the
 * poster. Clicks and picker results go to NewBookPresenter, which reports back through
 * createBookResult, fixBookComplete and displayPoster. The poster is picked with Matisse and shown
 * with Glide.
 */
package com.garterex.antwriter.newbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.matisse.GifSizeFilter;
import com.garterex.antwriter.matisse.Glide4Engine;
import com.garterex.antwriter.newbook.mvp.NewBookContract;
import com.garterex.antwriter.newbook.mvp.NewBookPresenter;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.utils.ToastUtils;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.List;

import rx.Observable;

/**
 * 新建书籍
 */
public class NewBookActivity extends SkinActivity implements View.OnClickListener, NewBookContract.View {

    private static final String TAG = "NewBookActivity";

    /**
     * Extra keys and mode values shared by the two launch helpers and getExtras. TYPE_NEW is also
     * the fallback when no type extra is present.
     */
    private static final String EXTRA_TYPE = "extra.type";
    private static final String EXTRA_BOOK = "extra.book";
    private static final int TYPE_NEW = 0;
    private static final int TYPE_FIX = 1;

    /**
     * Identifies the Matisse picker's result in onActivityResult; results with any other request
     * code are passed over.
     */
    private static final int REQUEST_CODE_CHOOSE = 902;

    /**
     * Set once in getExtras; mBookEntity stays null in create mode.
     */
    private int mCurType;
    private BookEntity mBookEntity;

    /**
     * Starts the screen in create mode; no book extra is sent.
     */
    public static void launchCreateNewBook(Activity from) {
        Intent intent = new Intent(from, NewBookActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_NEW);
        NavigateUtils.pushActivity(from, intent);
    }

    /**
     * Starts the screen in edit mode, passing the book to change as an extra that getExtras reads
     * back with getParcelableExtra.
     */
    public static void launchFixOldBook(Activity from, BookEntity entity) {
        Intent intent = new Intent(from, NewBookActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_FIX);
        intent.putExtra(EXTRA_BOOK, entity);
        NavigateUtils.pushActivity(from, intent);
    }

    @BindView(R.id.inputBookName)
    InputLayoutView mInputBookName;
    @BindView(R.id.inputAuthor)
    InputLayoutView mInputAuthor;
    @BindView(R.id.btnNewBook)
    AlphaButton mBtnNewBook;
    @BindView(R.id.ivPoster)
    ImageView mIvPoster;

    private NewBookPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before setupViews, because setupViews branches on isFixMode.
        getExtras();
        setupViews();
    }

    private void getExtras() {
        Intent intent = getIntent();
        mCurType = intent.getIntExtra(EXTRA_TYPE, TYPE_NEW);
        if (mCurType == TYPE_FIX) {
            mBookEntity = intent.getParcelableExtra(EXTRA_BOOK);
        }
    }

    private void setupViews() {
        mNavigatorTopBar.setCenterTitle("新建书籍");
        initNavigateUpAction();
        mBtnNewBook.setOnClickListener(this);
        // combineLatest emits only after both fields have produced a value. RxBinding's
        // textChanges emits the current text on subscribe, so the button starts disabled when
        // either field is empty. For example, name "A" with author "" gives false.
        Observable.combineLatest(
                RxTextView.textChanges(mInputBookName.getEtInput()),
                RxTextView.textChanges(mInputAuthor.getEtInput()),
                (bookname, author) -> !TextUtils.isEmpty(bookname) && !TextUtils.isEmpty(author))
                .subscribe(aBoolean -> mBtnNewBook.setEnabled(aBoolean));
        // The prefill runs after the subscription exists, so filling both fields also enables the
        // button.
        if (isFixMode()) {
            showFixBookInfo();
            mBtnNewBook.setText("确认修改");
        } else {
            mBtnNewBook.setText("确认新建");
        }
    }

    private boolean isFixMode() {
        // Both checks are needed: a TYPE_FIX launch without a book extra behaves as create mode
        // instead of dereferencing null.
        return mCurType == TYPE_FIX && mBookEntity != null;
    }

    /**
     * Needs mPresenter to be set already by attachPresenter. Besides showing the existing poster,
     * it hands that poster's path to the presenter.
     */
    private void showFixBookInfo() {
        displayPoster(mBookEntity.getPoster());
        mInputBookName.setTextContent(mBookEntity.getName());
        mInputAuthor.setTextContent(mBookEntity.getAuthor());
        mPresenter.savePosterPath(mBookEntity.getPoster());
    }

    @Override
    public void attachPresenter() {
        // Creates the presenter that every click and picker result is routed to; it must exist
        // before setupViews runs in edit mode.
        mPresenter = new NewBookPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        mPresenter.detach();
    }

    @Override
    public void renderWidgetsSkins() {
        SkinsStyleRender.renderInputLayoutView(mInputBookName);
        SkinsStyleRender.renderInputLayoutView(mInputAuthor);
        SkinsStyleRender.renderSubmitBtn(mBtnNewBook);
    }

    @OnClick({R.id.btnNewBook, R.id.flAddPoster})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNewBook:
                String bookName = mInputBookName.getTextContent();
                String author = mInputAuthor.getTextContent();
                // Edit mode updates the book by its id; create mode sends only the name and
                // author.
                if (isFixMode()) {
                    mPresenter.fixOldBook(mBookEntity.getId(), bookName, author);
                } else {
                    mPresenter.createBook(bookName, author);
                }
                break;
            case R.id.flAddPoster:
                navigateToPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void createBookResult(boolean success) {
        // Only success closes the screen. On failure the toast asks the user to retry, and the
        // form stays filled.
        ToastUtils.show(success ? "创建成功" : "创建失败，请重试");
        if (!success) return;
        navigateBack();

    }

    @Override
    public void fixBookComplete() {
        navigateBack();
    }

    private void navigateToPicker() {
        // Single-image picker limited to images. The selection and check listeners only log; the
        // chosen image arrives through onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(DisplayUtils.dp2px(this, 120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request is ignored, and the current poster stays.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            mPresenter.handlePoster(data);
        }
    }

    @Override
    public void displayPoster(String path) {
        // Glide loads the path into the poster view. This is used both for the edit-mode prefill
        // and for paths the presenter reports.
        Glide.with(this).load(path).into(mIvPoster);
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_new_book;
    }
}
