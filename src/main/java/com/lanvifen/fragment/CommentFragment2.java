package com.lanvifen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.CommentAdpter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.CommentObj;

import java.util.List;

/**
 * Shows the comments passed in the fragment's arguments, or tv_nocomment2 when there are none.
 */
public class CommentFragment2 extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment2, null, false);

        ListView lv_comments = (ListView) view.findViewById(R.id.frag_comt2_list);
        TextView tv_noComment = (TextView) view.findViewById(R.id.tv_nocomment2);
        // Expects arguments with a non-null "comments" list of CommentObj.Comment, since size() is
        // called on it directly.
        List<CommentObj.Comment> comments = (List<CommentObj.Comment>)getArguments().getSerializable("comments");
        // Either branch sets both visibilities, so the layout's initial state does not matter.
        if (comments.size() == 0) {
                /*无评论*/
            lv_comments.setVisibility(View.GONE);
            tv_noComment.setVisibility(View.VISIBLE);
        } else {
                /*有评论*/
            lv_comments.setVisibility(View.VISIBLE);
            tv_noComment.setVisibility(View.GONE);
            // Uses the same comment_listitem row layout as the other CommentFragment classes; only
            // the page layout and view ids differ.
            lv_comments.setAdapter(new CommentAdpter(activity, comments, R.layout.comment_listitem));
        }
        return view;
    }
}
