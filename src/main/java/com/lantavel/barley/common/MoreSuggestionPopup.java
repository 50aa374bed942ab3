/*
 * A single shared popup that shows words in a three-column grid, with a transparent filler below
 * it that reaches down to the keyboard top. show builds the views and the PopupWindow on its first
 * call, logs an analytics event, then creates or refreshes the adapter and drops the window below
 * the anchor. A tap on a word or on the filler goes to the one registered
 * OnSuggestionClickListener, and a long press on a word opens DeleteWordPopup. showRecordedWords
 * installs a listener that types the chosen word and records it, then shows the stored words.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import java.util.HashMap;
import java.util.List;

public class MoreSuggestionPopup implements View.OnClickListener {

	private Context context;
	/**
	 * The instance keeps the context from the first getInstance call; contexts passed later are
	 * ignored.
	 */
	private static MoreSuggestionPopup instance;

	private RecyclerView recyclerView;
	private SuggestionAdapter adapter;
	private PopupWindow popupWindow;
	private OnSuggestionClickListener listener;

	public void setListener(OnSuggestionClickListener listener) {
		this.listener = listener;
	}

	private MoreSuggestionPopup(Context context) {
		this.context = context;
	}

	public static MoreSuggestionPopup getInstance(Context context) {
		if (instance == null) {
			instance = new MoreSuggestionPopup(context);
		}
		return instance;
	}

	public void show(View pAnchor, List<String> pWords, int pPopupWidth,
			int pRowHeight, int pKeyBoardTop) {
		// The views are built only once, so the width, row height and keyboard top passed on later
		// calls don't resize them.
		if (recyclerView == null || popupWindow == null) {
			LinearLayout mLayout = new LinearLayout(context);
			mLayout.setOrientation(LinearLayout.VERTICAL);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context,
					3);
			recyclerView = new RecyclerView(context);
			recyclerView.setLayoutManager(gridLayoutManager);
			recyclerView.setBackgroundColor(Color.parseColor("#fff0f0f0"));

			TextView mOutsideView = new TextView(context);
			mOutsideView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// The grid takes three rows of pRowHeight and the transparent view fills the rest up
			// to the keyboard top, e.g. top 600 and row 80 give a grid of 240 and a filler of 360.
			int fillerHeight = pKeyBoardTop- 3 * pRowHeight;
			mOutsideView.setHeight(fillerHeight);
			mOutsideView.setBackgroundColor(0x00000000);
			mOutsideView.setOnClickListener(this);
			mLayout.setBackgroundColor(0x00000000);
			mLayout.addView(recyclerView);
			mLayout.addView(mOutsideView);
			// The RecyclerView has layout params only after addView gives it some, so this step
			// must come after it is added to the layout.
			recyclerView.getLayoutParams().height = 3 * pRowHeight;
			// The window is as tall as the keyboard top, and the grid plus the filler fill it
			// exactly whenever the filler height is not negative.
			this.popupWindow = new PopupWindow(mLayout, pPopupWidth,
					pKeyBoardTop);
			popupWindow.setBackgroundDrawable(new ColorDrawable(
					context.getResources().getColor(R.color.transparent)));
		}
		logShowEvent();
		// The row height from the first call stays the item height for the adapter's life; later
		// calls only swap the word list.
		if (adapter == null) {
			adapter = new SuggestionAdapter(pWords, pRowHeight);
		} else {
			updateSuggestions(pWords);
		}
		recyclerView.setAdapter(adapter);
		popupWindow.showAsDropDown(pAnchor);
	}

	/**
	 * Offers the words the keyboard has recorded over the keyboard view, in rows of a quarter of
	 * its height. A tap types the word and a space into the service's editor and counts it.
	 */
	public void showRecordedWords(View keyboardView, final InputMethodService ime) {
		// This replaces any listener set earlier, so only this word-typing behavior is active
		// while the popup shows recorded words.
		setListener(new OnSuggestionClickListener() {
			@Override
			public void onWordSelected(int index, CharSequence word) {
				InputConnection ic = ime.getCurrentInputConnection();
				if (ic != null) {
					// The word goes into the editor with a trailing space; if no input connection
					// exists, nothing is typed but the word is still recorded.
					ic.commitText(word + " ", 1);
				}
				WordRecordStore.getInstance(context).recordWord(word.toString());
				dismiss();
			}

			@Override
			public void onOutsideClick() {
				dismiss();
			}
		});
		// Rows are a quarter of the keyboard height: an 800-pixel keyboard gives 200-pixel rows, a
		// 600-pixel grid and a 200-pixel filler.
		show(keyboardView, WordRecordStore.getInstance(context).getWords(30), keyboardView.getWidth(),
				keyboardView.getHeight() / 4, keyboardView.getHeight());
	}

	public void updateSuggestions(List<String> pWords) {
		if (adapter != null) {
			adapter.setWords(pWords);
			// Scrolling back to position 0 makes the new list start at its first word instead of
			// the old scroll offset.
			recyclerView.scrollToPosition(0);
			adapter.notifyDataSetChanged();
		}
	}

	public boolean isShowing() {
		// It reports false until show has built the window.
		return popupWindow == null ? false : popupWindow.isShowing();
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void logShowEvent() {
		HashMap<String, String> map = new HashMap<>();
		AnalyticsAgent.logEvent(context, "show_more_suggestion", map);
	}

	@Override
	public void onClick(View v) {
		// Of the popup's own views, only the filler uses this listener; word cells use the
		// adapter's onClick.
		if (v instanceof TextView) {
			if (listener != null) {
				listener.onOutsideClick();
			}
		}
	}

	public interface OnSuggestionClickListener {
		public void onWordSelected(int index, CharSequence word);

		public void onOutsideClick();
	}

	class SuggestionAdapter extends RecyclerView.Adapter implements View.OnClickListener,
			View.OnLongClickListener {

		private List<String> words;

		private int itemHeight;

		public SuggestionAdapter(List<String> pWords, int pItemHeight) {
			this.words = pWords;
			this.itemHeight = pItemHeight;
		}

		public void setWords(List<String> words) {
			this.words = words;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new WordViewHolder(
					LayoutInflater.from(context)
							.inflate(R.layout.more_suggestion_grid_view_item, null));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			WordViewHolder viewHolder = (WordViewHolder) holder;
			// Positions past the end of the list are left unbound.
			if (position < words.size()) {
				String word = words.get(position);
				viewHolder.textView.setText(word);
				viewHolder.textView.setHeight(itemHeight);
				viewHolder.textView.setTextColor(Color.parseColor("#ff2f2f33"));
				viewHolder.textView.setOnClickListener(this);
				viewHolder.textView.setOnLongClickListener(this);
				// The tag holds the position, which onClick reads back as the index given to the
				// listener.
				viewHolder.textView.setTag(position);
				viewHolder.textView.setBackgroundResource(
						R.drawable.more_suggestion_text_view_click);
			}
		}

		@Override
		public int getItemCount() {
			// A null list counts as empty.
			return words == null ? 0 : words.size();
		}
		
		@Override
		public void onClick(View view) {
			if (view instanceof TextView) {
				String word = ((TextView) view).getText().toString();
				// The tag was set to the bound position in onBindViewHolder, so the cast holds for
				// any cell this adapter bound.
				int index = (Integer) view.getTag();
				if (listener != null) {
					listener.onWordSelected(index, word);
				}
			}
		}

		/**
		 * A long press offers to delete the word from the user dictionary.
		 */
		@Override
		public boolean onLongClick(View view) {
			DeleteWordPopup.getInstance(context).showPopup(view, ((TextView) view).getText().toString());
			// Returning true consumes the long press, so no click, and so no word selection,
			// follows it.
			return true;
		}

		/**
		 * Class WordViewHolder. ViewHolder for a word item in the suggestion grid.
		 */
		class WordViewHolder extends RecyclerView.ViewHolder {

			private TextView textView;

			public WordViewHolder(View itemView) {
				super(itemView);
				this.textView = itemView
						.findViewById(R.id.more_suggestion_word);
			}
		}
	}
}
