/*
 * Shows two vertical RecyclerView lists on one screen, each backed by its own freshly built sample
 * data of ten parent items with five child entries apiece. onCreate inflates the layout and looks
 * up both lists before either init method runs, since those methods use the list fields.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.adapter.LockAdapter;
import com.dorrovio.dmptest.bot.adapter.UnLockAdapter;
import com.dorrovio.dmptest.bot.mode.BTestdata;

import java.util.ArrayList;

public class UnlockPlatformActivity extends BaseActivity {
    private RecyclerView mRvLock, mRvUnlock;
    private LockAdapter mLockAdapter;
    private UnLockAdapter mUnLockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_platform);
        mRvLock = (RecyclerView) findViewById(R.id.rv_lock);
        mRvUnlock = (RecyclerView) findViewById(R.id.rv_unlock);

        initUnlockList();
        // initLockList attaches whatever mLockAdapter holds at that moment, so the adapter must be
        // assigned before the call.
        mLockAdapter = new LockAdapter(this, getData());
        initLockList();
    }

    public void initLockList() {
        mRvLock.setLayoutManager(new LinearLayoutManager(this));
        mRvLock.setAdapter(mLockAdapter);

    }

    public void initUnlockList() {
        // Calling getData again gives this adapter separate list objects, so changes to one list's
        // data do not reach the other.
        mUnLockAdapter = new UnLockAdapter(this, getData());
        mRvUnlock.setLayoutManager(new LinearLayoutManager(this));
        mRvUnlock.setAdapter(mUnLockAdapter);
    }

    /**
     * Nested loops build 10 parents with 5 children each; for example, parent i = 3 gets the
     * string "哈哈3" and children named "科比0" to "科比4".
     */
    public ArrayList<BTestdata> getData() {
        ArrayList<BTestdata> mData = new ArrayList<>(); // 父布局的数据
        for (int i = 0; i < 10; i++) {
            BTestdata mBean = new BTestdata(); //父布局的数据
            ArrayList<BTestdata.detailbean> mD = new ArrayList<>(); // 子布局的数据
            for (int j = 0; j < 5; j++) {
                BTestdata.detailbean mDatadetail = new BTestdata.detailbean();
                mDatadetail.setName("科比" + j);
                mD.add(mDatadetail);
            }

            mBean.setDetailbeen(mD);
            mBean.setString("哈哈" + i);
            mData.add(mBean);
        }


        return mData;

    }


}
