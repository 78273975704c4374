package com.example.familycollege.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendafen.R;

public class TitleView extends FrameLayout implements View.OnClickListener {

	private RelativeLayout rlMain;
	private RelativeLayout rltitle;
	private TextView tvTitle;
	private TextView tvTitleB;
	private ImageView ivLeftA;
	private ImageView ivLeftB;
	private ImageView ivRightA;
	private ImageView ivRightB;
	private TextView tvLeftA;
	private TextView tvLeftB;
	private TextView tvRightA;
	private TextView tvRightB;

	/**
	 * Used only to get the layout inflater in the constructor.
	 */
	private Context mContext;

	/**
	 * There is one listener per slot, shared by that slot's icon and text. Each stays null until
	 * its slot's setter runs, and while it is null, taps on that slot are ignored.
	 */
	private OnClickListener mOnLeftAClickListener;
	private OnClickListener mOnLeftBClickListener;
	private OnClickListener mOnRightAClickListener;
	private OnClickListener mOnRightBClickListener;

	/**
	 * Constructor used when inflating from layout XML. It passes defStyle 0 to the three-argument
	 * constructor, which does all the setup.
	 */
	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor for creating the view in code. It chains with null attributes, so no XML
	 * attributes apply.
	 */
	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/* Inflate our UI from its XML layout description. */
		inflater.inflate(R.layout.view_title, this, true);

		// Because the inflate call attaches the layout to this FrameLayout, the inflated views are
		// its children and findViewById on this finds them.
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		rltitle = (RelativeLayout) findViewById(R.id.rlTitle);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitleB = (TextView) findViewById(R.id.tvTitleB);
		ivLeftA = (ImageView) findViewById(R.id.ivLeftA);
		ivLeftB = (ImageView) findViewById(R.id.ivLeftB);
		ivRightA = (ImageView) findViewById(R.id.ivRightA);
		ivRightB = (ImageView) findViewById(R.id.ivRightB);
		tvLeftA = (TextView) findViewById(R.id.tvLeftA);
		tvLeftB = (TextView) findViewById(R.id.tvLeftB);
		tvRightA = (TextView) findViewById(R.id.tvRightA);
		tvRightB = (TextView) findViewById(R.id.tvRightB);

		// INVISIBLE, unlike GONE, keeps each hidden view's space in the layout, so revealing a
		// slot later does not shift the rest of the bar.
		tvTitle.setVisibility(View.INVISIBLE);
		tvTitleB.setVisibility(View.INVISIBLE);
		ivLeftA.setVisibility(View.INVISIBLE);
		ivLeftB.setVisibility(View.INVISIBLE);
		ivRightA.setVisibility(View.INVISIBLE);
		ivRightB.setVisibility(View.INVISIBLE);
		tvLeftA.setVisibility(View.INVISIBLE);
		tvLeftB.setVisibility(View.INVISIBLE);
		tvRightA.setVisibility(View.INVISIBLE);
		tvRightB.setVisibility(View.INVISIBLE);

		// Every side view routes its clicks to onClick, which dispatches them by id to the stored
		// listeners.
		ivLeftA.setOnClickListener(this);
		ivLeftB.setOnClickListener(this);
		ivRightA.setOnClickListener(this);
		ivRightB.setOnClickListener(this);
		tvLeftA.setOnClickListener(this);
		tvLeftB.setOnClickListener(this);
		tvRightA.setOnClickListener(this);
		tvRightB.setOnClickListener(this);
	}

	public void setBackgroud(Drawable drawable) {
		rlMain.setBackgroundDrawable(drawable);
	}
	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException on any string it cannot parse.
	 */
	public void setColor(String color) {
		rltitle.setBackgroundColor(Color.parseColor(color));
	}
	public void setTitle(String text) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(text);
	}
	/**
	 * The color string follows the same Color.parseColor rules as setColor.
	 */
	public void setTitle(String text, String color) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(text);
		tvTitle.setTextColor(Color.parseColor(color));
	}

	public void setTitleB(String text) {
		tvTitleB.setVisibility(View.VISIBLE);
		tvTitleB.setText(text);
	}

	/**
	 * The text view is always made visible, even for an empty string. A sourceId of 0 hides the
	 * icon, and any other value is loaded as an image resource. For example, setLeftA("Back", 0,
	 * l) shows only the text and routes its taps to l. A later call replaces the listener.
	 */
	public void setLeftA(String text, int sourceId, OnClickListener l) {
		tvLeftA.setVisibility(View.VISIBLE);
		tvLeftA.setText(text);
		if (sourceId == 0) {
			ivLeftA.setVisibility(View.INVISIBLE);
		} else {
			ivLeftA.setVisibility(View.VISIBLE);
			ivLeftA.setImageResource(sourceId);
		}
		mOnLeftAClickListener = l;
	}

	/**
	 * Shows the given icon next to an empty text.
	 */
	public void setLeftA(int sourceId, OnClickListener l) {
		setLeftA("", sourceId, l);
	}

	/**
	 * Shows the text only; passing 0 as the icon hides it.
	 */
	public void setLeftA(String text, OnClickListener l) {
		setLeftA(text, 0, l);
	}

	/**
	 * Uses the default icon R.drawable.ic_launcher1 with empty text.
	 */
	public void setLeftA(OnClickListener l) {
		setLeftA(R.drawable.ic_launcher1, l);
	}

	/**
	 * Works the same way as the three-argument setLeftA, but for the second left slot.
	 */
	public void setLeftB(String text, int sourceId, OnClickListener l) {
		tvLeftB.setVisibility(View.VISIBLE);
		tvLeftB.setText(text);
		if (sourceId == 0) {
			ivLeftB.setVisibility(View.INVISIBLE);
		} else {
			ivLeftB.setVisibility(View.VISIBLE);
			ivLeftB.setImageResource(sourceId);
		}
		mOnLeftBClickListener = l;
	}

	public void setLeftB(int sourceId, OnClickListener l) {
		setLeftB("", sourceId, l);
	}

	public void setLeftB(String text, OnClickListener l) {
		setLeftB(text, 0, l);
	}

	public void setLeftB(OnClickListener l) {
		setLeftB(R.drawable.ic_launcher1, l);
	}

	/**
	 * Works the same way as the three-argument setLeftA, but for the first right slot.
	 */
	public void setRightA(String text, int sourceId, OnClickListener l) {
		tvRightA.setVisibility(View.VISIBLE);
		tvRightA.setText(text);
		if (sourceId == 0) {
			ivRightA.setVisibility(View.INVISIBLE);
		} else {
			ivRightA.setVisibility(View.VISIBLE);
			ivRightA.setImageResource(sourceId);
		}
		mOnRightAClickListener = l;
	}

	public void setRightA(int sourceId, OnClickListener l) {
		setRightA("", sourceId, l);
	}

	public void setRightA(String text, OnClickListener l) {
		setRightA(text, 0, l);
	}

	/**
	 * Only swaps the icon image and leaves visibility and listener unchanged, so the icon stays
	 * hidden unless an earlier setter revealed it.
	 */
	public void setRightA(int sourceId) {
		ivRightA.setImageResource(sourceId);
	}

	public void setRightA(OnClickListener l) {
		setRightA(R.drawable.ic_launcher1, l);
	}

	/**
	 * Keeps the current right-A listener, which may be null, and hides the icon because it goes
	 * through the sourceId 0 path.
	 */
	public void setRightA(String text) {
		setRightA(text, mOnRightAClickListener);
	}

	/**
	 * The int goes straight to TextView.setTextColor(int), so it is read as a color value, not a
	 * resource id.
	 */
	public void setRightATextColor(int colorId){
		tvRightA.setTextColor(colorId);
	}

	/**
	 * While they are disabled, the text and icon of this slot do not deliver clicks to onClick.
	 */
	public void setRightAEnable(boolean enable){
		tvRightA.setEnabled(enable);
		ivRightA.setEnabled(enable);
	}
	/**
	 * TextView.setTextSize(float) reads the size in scaled pixels (sp).
	 */
	public void setRightATextSize(float size){
		tvRightA.setTextSize(size);
	}

	/**
	 * Works the same way as the three-argument setLeftA, but for the second right slot.
	 */
	public void setRightB(String text, int sourceId, OnClickListener l) {
		tvRightB.setVisibility(View.VISIBLE);
		tvRightB.setText(text);
		if (sourceId == 0) {
			ivRightB.setVisibility(View.INVISIBLE);
		} else {
			ivRightB.setVisibility(View.VISIBLE);
			ivRightB.setImageResource(sourceId);
		}
		mOnRightBClickListener = l;
	}

	public void setRightB(int sourceId, OnClickListener l) {
		setRightB("", sourceId, l);
	}

	public void setRightB(String text, OnClickListener l) {
		setRightB(text, 0, l);
	}

	public void setRightB(OnClickListener l) {
		setRightB(R.drawable.ic_launcher1, l);
	}

	/**
	 * Each pair of cases maps the icon id and the text id of one slot to that slot's listener. A
	 * null listener or an unlisted id does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeftA:
		case R.id.tvLeftA:
			if (mOnLeftAClickListener != null) {
				mOnLeftAClickListener.onClick(v);
			}
			break;
		case R.id.ivLeftB:
		case R.id.tvLeftB:
			if (mOnLeftBClickListener != null) {
				mOnLeftBClickListener.onClick(v);
			}
			break;
		case R.id.ivRightA:
		case R.id.tvRightA:
			if (mOnRightAClickListener != null) {
				mOnRightAClickListener.onClick(v);
			}
			break;
		case R.id.ivRightB:
		case R.id.tvRightB:
			if (mOnRightBClickListener != null) {
				mOnRightBClickListener.onClick(v);
			}
			break;
			default:
				break;
		}
	}
}
