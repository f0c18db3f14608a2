/*
 * Lists four fixed share texts, each with a copy button. Tapping copy puts that row's text on the
 * clipboard, shows a toast, calls OnCopyListener, and marks the row as the last one copied. That
 * row's button turns grey while the others keep the normal background.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.locallife.R;

public class MassSecondStepAdapter extends BaseAdapter {

    /**
     * getCount returns this array's length, so each text added here adds a row.
     */
    public String[] strs = {
            "下载了不少的内容资讯APP，但是感觉最好用的就是本地乐享了，优质的内容，有点特别，有点趣，简直就是休闲必备神器，你还不快来和我一起！",
            "听朋友说有一款APP，可以看资讯，内容丰富有趣，竟然还能赚零花钱，马不停蹄的下载了，亲测有效，我已体现30元，快来试试吧~",
            "本地乐享，从被邀请已经用了一个月了，也邀请了很多朋友一起阅读，享受阅读带来的乐趣的同时，每天还有几元钱的收入，邀请的朋友我也有收益，此等好事，想让你也用用哦~",
            "本地乐享，知识从未如此性感~"
    };

    /**
     * Position of the last copied row. -1 means none, so every button starts with the normal
     * background.
     */
    private int selectPosition = -1;

    private Context context;
    private LayoutInflater inflater;

    private OnCopyListener listener;

    public MassSecondStepAdapter(Context context, OnCopyListener listener){
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return strs.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.layout_mass_second_step_item,viewGroup,false);
        final TextView content = (TextView) v.findViewById(R.id.content);
        final TextView copyButton = (TextView) v.findViewById(R.id.tv_copy);
        // Only the selected row's button is grey. After a copy, notifyDataSetChanged redraws every
        // row, so the previously selected button goes back to normal.
        if(selectPosition == position){
            copyButton.setBackgroundResource(R.drawable.button_grey_bg);
        } else{
            copyButton.setBackgroundResource(R.drawable.button_bg);
        }
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads the TextView when the button is clicked, so it copies whatever text the
                // row currently shows, which is set from strs below.
                cmb.setText(content.getText());
                Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show();
                if(listener != null){
                    listener.onCopy();
                }
                // The selection is updated after the listener has run.
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
        content.setText(strs[position]);
        return v;
    }

    /**
     * Called after the text is on the clipboard and the toast is shown. Nothing is called when no
     * listener was given.
     */
    public interface OnCopyListener{
        void onCopy();
    }
}
