/*
 * Shows a feedback form with three star ratings, an e-mail field and a message box, and hands the
 * filled form to the injected FeedBackSender when Send is tapped. onAttach installs a callback on
 * that sender so its start and finish events drive a progress dialog and a result alert. onDetach
 * removes the callback again. Views are bound in onCreateView, after which the dialog is built.
 * Clear empties only the message, and Cancel goes back through the activity.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.feedback.FeedBackSender;
import com.syvirex.dmp.data.fragments.feedback.FeedbackCollback;
import com.syvirex.dmp.data.fragments.feedback.FeedbackRequest;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.utils.AlertDialogHelper;
import com.syvirex.dmp.utils.network.NetworkClass.Feedback;
import com.zalnolin.fmslib.bll.ApplicationPDB;

import javax.inject.Inject;

public class FeedBackFragment extends BaseFragment {

	/**
	 * Built in onCreateView and reused by the sender callback and by onDetach to show and dismiss
	 * the sending message.
	 */
	ProgressDialog progressDialog;
	@Inject
	AlertDialogHelper alertDialogHelper;
	@Inject
	FeedBackSender feedBackSender;
	@InjectView(R.id.fragment_titlebar_titletext)
	TextView mTitleText;
	@InjectView(R.id.editTextMsg)
	EditText editTextMsg;
	@InjectView(R.id.editTextEmail)
	EditText editTextEmail;
	@InjectView(R.id.starContent)
	RatingBar starContent;
	@InjectView(R.id.starPresentation)
	RatingBar starPresentation;
	@InjectView(R.id.starTimeliness)
	RatingBar starTimeliness;

	public FeedBackFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated root is kept in mInflateView and reused across view recreations. Before
		// reuse it is detached from its old parent, because a view can have only one parent and
		// adding it again would throw IllegalStateException.
		if (mInflateView == null) {
			mInflateView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback_layout, null, false);
		} else {
			if (mInflateView.getParent() != null) {
				((ViewGroup) mInflateView.getParent()).removeView(mInflateView);
			}
		}
		// Binding runs on every onCreateView, including when the root is reused, so the view
		// fields are reassigned each time.
		ButterKnife.inject(this, mInflateView);

		// The title is the seventh entry (index 6) of the menu_settings array, so that array must
		// keep this entry at that position.
		setFragmentTitle(getResources().getStringArray(R.array.menu_settings)[6]);
		mTitleText.setText(getFragmentTitle());
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.dialog_sending));
		return mInflateView;
	}

	@OnClick(R.id.buttonClear)
	public void clearTextOnClick(View view) {
		editTextMsg.setText("");
	}

	@OnClick(R.id.fragment_titlebar_button_send)
	public void sendOnClick(View view) {
		FeedbackRequest feedbackRequest = new FeedbackRequest();
		feedbackRequest.feedback = new Feedback();
		
		// RatingBar.getRating returns a float and the cast truncates it, so a rating of 3.5 is
		// sent as 3.
		feedbackRequest.feedback.content_rating = (int) starContent.getRating();
		feedbackRequest.feedback.timeliness_rating = (int) starTimeliness.getRating();
		feedbackRequest.feedback.presentation_rating = (int) starPresentation.getRating();
		feedbackRequest.feedback.sender_email = editTextEmail.getText().toString();
		feedbackRequest.feedback.additional_feedback = editTextMsg.getText().toString();
		// Progress and outcome come back through the callback set in onAttach, not through a
		// return value.
		feedBackSender.sendFeedback(feedbackRequest);

	}

	@OnClick(R.id.fragment_titlebar_button_cancel)
	public void cancelOnClick(View view) {
		getActivity().onBackPressed();
	}

	/**
	 * Casts the host to MainActivity to hide its action bar, since this layout has its own title
	 * bar with send and cancel buttons.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).hideActionBar();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement OnFragmentInteractionListener; otherwise attaching fails with a
		// ClassCastException that names the activity.
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
		// Replaces any callback already on the sender, so only the most recently attached fragment
		// receives its send events.
		feedBackSender.callback = new FeedbackCollback() {

			@Override
			public void startSend() {

				// The isShowing checks let repeated start or finish events pass without showing or
				// dismissing the dialog twice.
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}

			@Override
			public void sendFinishSuccess() {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				alertDialogHelper.showMessageFeedBackSendSuccess(getActivity());

			}

			@Override
			public void sendFinishFailed(String description, String error) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				alertDialogHelper.showErrorMessage(getActivity(), description, error);
			}
		};
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The keyboard is hidden through the message field before the listener, the dialog and the
		// sender callback are let go. Clearing the callback last means the sender no longer holds
		// a callback tied to this fragment's dialog.
		ApplicationPDB.hideVirtualKeyboard(getActivity(), editTextMsg);
		mListener = null;
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		feedBackSender.callback = null;
	}

}
