/*
 * Screen for composing a group red packet: the user picks a kind (cash or one of two score kinds),
 * a split mode (normal or random), a count, an amount and a greeting, and a total label follows
 * those inputs. Click handlers and text watchers change the int fields redpackType and modularType
 * and the labels, then call initTotal to recompute the total from the current field text. Sending
 * takes two steps: onClick validates and opens a password dialog, whose callBack passes the
 * password to sendRedPacket, which validates again and posts a form; on status 1 the result intent
 * goes back to the caller and the activity finishes.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.utils.RedPacketUtil;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.SendRedPacket;
import com.gardara.benefit.manager.DialogHelper;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.ListItem;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registers itself both as the click listener for its views and as the DialogHelper callback, and
 * callBack treats any string it receives as the pay password.
 */
public class SendRedPacketActivity extends BaseActivity
		implements View.OnClickListener, DialogHelper.CallBack<String> {

	@BindView(R.id.tv_total_people)
	TextView tv_total_people;//总人数

	@BindView(R.id.btn_send_red_packet)
	Button btn_send_red_packet;// 发送（塞钱进红包）

	@BindView(R.id.item_select_red_packet_type)
	ListItem redPacketType;

	@BindView(R.id.list_item_red_packet_total)
	ListItem redPacketTotalUnit;

	@BindView(R.id.modular_type)
	ListItem modular_type;

	@BindView(R.id.total)
	TextView mTotal;

	@BindView(R.id.list_item_red_packet_number)
	ListItem redPackNum;

	@BindView(R.id.message)
	ListItem message;

	@BindView(R.id.change_type)
	ListItem changeType;

	/**
	 * Packet kind, one of the three constants above 10000; it starts as the score kind
	 * HAPPY_RED_PACK, which matches the label set in onCreate, and it is sent to the server as
	 * wealthType.
	 */
	private int redpackType = HAPPY_RED_PACK;
	/**
	 * Split mode, NORMAL_RED_PACK or RANDOM_RED_PACK; it is toggled by the second_tv click and
	 * sent as envelopeType. In normal mode the amount field is per packet, and in random mode it
	 * is the total.
	 */
	private int modularType = NORMAL_RED_PACK;
	/**
	 * These values travel to the server as decimal strings, e.g. wealthType "10001" for cash.
	 */
	private static final int MONEY_RED_PACK = 10001; //金钱红包
	private static final int HAPPY_RED_PACK = 10002; //分数红包
	private static final int HAPPINESS_RED_PACK = 10003;//分数红包
	public static final int NORMAL_RED_PACK = 1001; //(普通红包)
	private static final int RANDOM_RED_PACK = 1002; //（随机红包）


	/**
	 * Loading dialog, created lazily by setLoadingDialog and reused after that.
	 */
	MultiplexDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_red_packet);
		ButterKnife.bind(this);

		// Falls back to 1 when the launching intent carries no group_people_num extra.
		int group_num = getIntent().getIntExtra("group_people_num",1);
		tv_total_people.setText(String.format(getString(R.string.total_people),String.valueOf(group_num)));

		// Initial labels match the default score kind and normal mode, and mTotal starts at 0 in
		// score units.
		changeType.setText(
				R.id.first_tv,String.format(getString(R.string.red_packet_way),
						getString(R.string.happy_score)));
		btn_send_red_packet.setOnClickListener(this);
		redPacketType.setClick(R.id.edt,this);
		modular_type.setClick(R.id.second_tv,this);
		mTotal.setText(String.format(getString(R.string.variable_score),"0"));
		changeType.setClick(R.id.change_type,this);

		// Both the count and the amount field call initTotal after every edit, so the total label
		// tracks whatever is typed.
		EditText money = redPacketTotalUnit.getView(R.id.edt);
		EditText num = redPackNum.getView(R.id.edt);
		num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override public void afterTextChanged(Editable s) { initTotal();
			}
		});

		money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Shows the raw typed amount with the unit of the current kind. afterTextChanged
				// runs next and replaces it with initTotal's result, so in normal mode the label
				// ends up as count times amount.
				switch (redpackType){
					case MONEY_RED_PACK:
						if(s.toString().isEmpty()){
							mTotal.setText(String.format(
									getString(R.string.variable_yuan),"0"));
						}else {
							mTotal.setText(String.format(
									getString(R.string.variable_yuan),s.toString()));
						}
						break;
					case HAPPY_RED_PACK:
					case HAPPINESS_RED_PACK:
						if(s.toString().isEmpty()){
							mTotal.setText(String.format(
									getString(R.string.variable_score),"0"));
						}else {
							mTotal.setText(String.format(
									getString(R.string.variable_score),s.toString()));
						}
						break;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				initTotal();
			}
		});
	}

	@Override
	protected AlertDialog setLoadingDialog() {
		// Supplies the loading dialog to the base class; the null check creates one
		// MultiplexDialog per activity and returns that same one on later calls.
		if (dialog == null) {
			synchronized(MultiplexDialog.class) {
				if (dialog == null) {
					dialog = new MultiplexDialog(getThis());
				}
			}
		}
		return dialog;
	}

	@Override
	public void onClick(View view) {
		// The amount text is read once before the switch so the kind cases can show it in the new
		// unit.
		String total = redPacketTotalUnit.getText(R.id.edt).trim();
		switch (view.getId()) {
			// Switches to the first score kind: it sets the hint only when the field is empty,
			// relabels the kind, unit and total, and then picks the amount title from the current
			// split mode.
			case R.id.happy:// 分数红包
				EditText money = redPacketTotalUnit.getView(R.id.edt);
				if(money.getText().toString().isEmpty()){
					money.setHint(R.string.tips_input_score);
				}
				redpackType = HAPPY_RED_PACK;
				changeType.setText(
						R.id.first_tv,String.format(getString(R.string.red_packet_way),
								getString(R.string.happy_score)));
				redPacketType.setText(R.id.edt,R.string.score_red_packet);
				redPacketTotalUnit.setText(R.id.end,R.string.score);
				// This label is only interim, because initTotal at the end of onClick rewrites
				// mTotal from both fields.
				if(total.isEmpty()){
					mTotal.setText(R.string.variable_score);
				}else {
					mTotal.setText(String.format(getString(R.string.variable_score),total));
				}

				switch (modularType){
					case NORMAL_RED_PACK:
						redPacketTotalUnit.setText(R.id.title,R.string.single_score);
						break;
					case RANDOM_RED_PACK:
						redPacketTotalUnit.setText(R.id.title,R.string.total_score);
						break;
				}
				break;

			// Same steps as the happy case; only the stored kind and the name in the change-type
			// label differ.
			case R.id.happiness:// 分数红包
				EditText money2 = redPacketTotalUnit.getView(R.id.edt);
				if(money2.getText().toString().isEmpty()){
					money2.setHint(R.string.tips_input_score);
				}
				redpackType = HAPPINESS_RED_PACK;
				changeType.setText(
						R.id.first_tv,String.format(getString(R.string.red_packet_way),
								getString(R.string.happiness_score)));
				redPacketType.setText(R.id.edt,R.string.score_red_packet);
				redPacketTotalUnit.setText(R.id.end,R.string.score);

				if(total.isEmpty()){
					mTotal.setText(R.string.variable_score);
				}else {
					mTotal.setText(String.format(getString(R.string.variable_score),total));
				}

				switch (modularType){
					case NORMAL_RED_PACK:
						redPacketTotalUnit.setText(R.id.title,R.string.single_score);
						break;
					case RANDOM_RED_PACK:
						redPacketTotalUnit.setText(R.id.title,R.string.total_score);
						break;
				}
				break;

			// Cash kind: the same relabelling with the money hint, yuan unit and money titles.
			// Cash amounts may have decimals, because the send checks skip the integer test for
			// this kind.
			case R.id.cash:// 金钱红包
				redpackType = MONEY_RED_PACK;
				EditText edt = redPacketTotalUnit.getView(R.id.edt);
				if(edt.getText().toString().isEmpty()){
					edt.setHint(R.string.tips_input_money);
				}
				changeType.setText(
						R.id.first_tv,String.format(getString(R.string.red_packet_way),
								getString(R.string.cash)));
				redPacketType.setText(R.id.edt,R.string.cash_red_packet);
				redPacketTotalUnit.setText(R.id.end,R.string.yuan);

				if(total.isEmpty()){
					mTotal.setText(R.string.variable_yuan);
				}else {
					mTotal.setText(String.format(getString(R.string.variable_yuan),total));
				}

				switch (modularType){
					case NORMAL_RED_PACK:
						redPacketTotalUnit.setText(R.id.title,R.string.single_money);
						break;
					case RANDOM_RED_PACK:
						redPacketTotalUnit.setText(R.id.title,R.string.total_money);
						break;
				}
				break;

			// Flips between normal and random, swaps the mode label and the action text, and
			// retitles the amount field: a per-packet title in normal mode and a total title in
			// random mode, with money or score wording by kind.
			case R.id.second_tv:   //切换普通/随机红包
				switch (modularType){
					case NORMAL_RED_PACK:
						modularType = RANDOM_RED_PACK;
						modular_type.setText(R.id.second_tv,R.string.chang_to_normal_red_packet)
								.setText(R.id.first_tv,R.string.random_red_packet);
						switch (redpackType){
							case MONEY_RED_PACK:
								redPacketTotalUnit.setText(R.id.title,R.string.total_money);
								break;
							default:
								redPacketTotalUnit.setText(R.id.title,R.string.total_score);
								break;
						}
						break;
					case RANDOM_RED_PACK:
						modularType = NORMAL_RED_PACK;
						modular_type.setText(R.id.second_tv,R.string.chang_to_random_red_packet)
								.setText(R.id.first_tv,R.string.normal_red_packet);
						switch (redpackType){
							case MONEY_RED_PACK:
								redPacketTotalUnit.setText(R.id.title,R.string.single_money);
								break;
							default:
								redPacketTotalUnit.setText(R.id.title,R.string.single_score);
								break;
						}
						break;
				}
				initTotal();
				break;

			// Both the change-type row and the kind field open the kind selection dialog, with
			// this activity as callback.
			case R.id.change_type:   //选择红包类型
			case R.id.edt:
				DialogHelper.selectRedPacketType(getThis(),this);
				break;

			// The checks run in the order count, amount, greeting; the first empty one shows its
			// rule toast and stops.
			case R.id.btn_send_red_packet:
				String redPacketNum = redPackNum.getText(R.id.edt).trim();
				String redPackUnit = redPacketTotalUnit.getText(R.id.edt).trim();
				String sendmessage = message.getText(R.id.edt).trim();

				if(redPacketNum.isEmpty()) {
					TS.show(getString(R.string.red_packet_num_rule));
					return;
				}
				if(redPackUnit.isEmpty()){
					TS.show(getString(R.string.red_packet_hilt_rule));
					return;
				}
				if(sendmessage.isEmpty()){
					TS.show(getString(R.string.red_packet_greenting_rule));
					return;
				}

				// Score packets need a whole-number amount; cash amounts skip this test.
				if(redpackType != MONEY_RED_PACK) {//判断分数是否为整数
					if(!RedPacketUtil.isInteger(redPackUnit)){
						TS.show(getString(R.string.scroe_red_packet_rule));
						return;
					}//判断总金额是否大于等于红包数量
					// Only in random mode must the total reach the packet count: 3 points for 5
					// packets gives 3 < 5 and is refused. Normal mode allows it because there the
					// amount is per packet.
					if (Integer.valueOf(redPackUnit) < Integer.valueOf(redPacketNum)&&modularType==RANDOM_RED_PACK) {
						TS.show(getString(R.string.random_red_packet_rule));
						return;
					}
				}

				// Nothing is sent yet; the password dialog's callBack drives sendRedPacket.
				DialogHelper.inputPassword(getThis(),this);

				break;
		}

		// Runs after every case that does not return early, so any kind or mode change leaves
		// mTotal recomputed in the new unit.
		initTotal();
	}

	/**
	 * Builds and posts the send request, using pay_key as the payment password. The checks from
	 * onClick are repeated because the values are read again from the views at this point rather
	 * than passed along.
	 */
	private void sendRedPacket(String pay_key) {
		String redPacketNum = redPackNum.getText(R.id.edt).trim();
		String redPackUnit = redPacketTotalUnit.getText(R.id.edt).trim();
		String sendmessage = message.getText(R.id.edt).trim();

		if(redPacketNum.isEmpty()) {
			TS.show(getString(R.string.red_packet_num_rule));
			return;
		}
		if(redPackUnit.isEmpty()){
			TS.show(getString(R.string.red_packet_hilt_rule));
			return;
		}
		if(sendmessage.isEmpty()){
			TS.show(getString(R.string.red_packet_greenting_rule));
			return;
		}

		if(redpackType != MONEY_RED_PACK) {//判断分数是否为整数
			if(!RedPacketUtil.isInteger(redPackUnit)){
				TS.show(getString(R.string.scroe_red_packet_rule));
				return;
			}//判断总金额是否大于等于红包数量
			if (Integer.valueOf(redPackUnit) < Integer.valueOf(redPacketNum)&&modularType==RANDOM_RED_PACK) {
				TS.show(getString(R.string.random_red_packet_rule));
				return;
			}
		}

		// Shown before the request; both the success handler and the error handler dismiss it.
		showLoadingDialog();
		// The form carries the count as envelopeAmount and the per-packet or total amount as
		// wealthAmount, with kind and mode as their numeric constants, e.g. "10002" and "1001" for
		// a normal happy score packet.
		Param param = new Param();
		//(sessionId，payPassWord，envelopeName，envelopeAmount，wealthAmount，wealthType，envelopeType)
		param.add("sessionId",UserManager.getSessionId())
				.add("payPassWord",pay_key)
				.add("envelopeName",sendmessage)
				.add("envelopeAmount",redPacketNum)
				.add("wealthAmount",redPackUnit)
				.add("wealthType",String.valueOf(redpackType))
				.add("envelopeType",String.valueOf(modularType));

		OkHttp.postForm(getThis(), "https://www.redpacket-app.example/mobile/envelope/deliver",
				OkHttp.setFormBody(param), new OkHttp.OkResponseListener() {
					                @Override
					                public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
						                dismissLoadingDialog();
						                SendRedPacket redPacket = JSON.toJavaObject(json,SendRedPacket.class);
						                // Status arrives as a string and is parsed to an int; only
						                // 1 counts as success.
						                switch (Integer.valueOf(redPacket.getStatus())){
							                case 1:
								                // The result intent carries the greeting, the new
								                // packet id from the response content and a bottom
								                // label naming score or cash, for the activity that
								                // started this one.
								                Intent intent = RedPacketUtil.getIntent();
								                intent.putExtra("money_greeting",sendmessage);
								                intent.putExtra("ID",String.valueOf(redPacket.getContent().getId()));
								                intent.putExtra("special_money_receiver_id","不知道有什么用的id");
								                intent.putExtra("red_packet_type","什么红包");
								                if(redpackType != MONEY_RED_PACK){
									                intent.putExtra("bottom",getString(R.string.score_red_packet));
								                }else{
									                intent.putExtra("bottom",getString(R.string.cash_red_packet));
								                }
								                // RESULT_OK followed by finish hands the packet data
								                // back to the caller.
								                setResult(RESULT_OK,intent);
								                finish();
								                break;
							                // Any other status shows the server's message and
							                // leaves the screen open with the entered values.
							                default:TS.show(redPacket.getMessage());
						                }
					                }

					                @Override
					                public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
						                // An error response is shown from its message field after
						                // the dialog closes.
						                dismissLoadingDialog();
						                TS.show(json.getString("message"));
					                }
				                }
		);

	}

	@Override
	public void callBack(String data, Object extra) {
		sendRedPacket(data);
	}

	/**
	 * Refreshes the total label. In normal mode it shows count × amount per packet; in random mode
	 * it shows the entered amount as is. For example, 3 packets at 5 each gives "15.0", because
	 * the product is formatted as a double. An empty or zero field, or a lone decimal point, shows "0".
	 */
	public void initTotal() {
		String redPacketNum = redPackNum.getText(R.id.edt).trim();
		String redPackUnit = redPacketTotalUnit.getText(R.id.edt).trim();

		// These checks come before parsing because Double.valueOf throws on an empty string or a
		// lone ".".
		if(redPacketNum.isEmpty()||redPackUnit.isEmpty()||".".equals(redPackUnit)){
			switch (redpackType){
				case MONEY_RED_PACK:
					mTotal.setText(String.format(getString(R.string.variable_yuan),"0"));
					break;
				case HAPPY_RED_PACK:
				case HAPPINESS_RED_PACK:
					mTotal.setText(String.format(getString(R.string.variable_score),"0"));
					break;
			}
		}else {
			double num = Double.valueOf(redPacketNum);
			double unit = Double.valueOf(redPackUnit);
			// A zero in either field, e.g. "0.00", shows "0" rather than "0.0".
			if(Double.valueOf(redPacketNum)==0||Double.valueOf(redPackUnit)==0){
				switch (redpackType){
					case MONEY_RED_PACK:
						mTotal.setText( String.format(getString(R.string.variable_yuan),"0"));
						break;
					case HAPPY_RED_PACK:
					case HAPPINESS_RED_PACK:
						mTotal.setText( String.format(getString(R.string.variable_score),"0"));
						break;
				}
			} else{
				switch (redpackType){
					case MONEY_RED_PACK:
						switch (modularType){
							case NORMAL_RED_PACK:
								// Cash products go through BigDecimal, which is built from the
								// doubles' shortest decimal strings, so 3 × 0.1 shows 0.3 instead
								// of the double product 0.30000000000000004.
								mTotal.setText(String.format(getString(R.string.variable_yuan),
										String.valueOf(BigDecimal.valueOf(num).multiply(BigDecimal.valueOf(unit)).doubleValue())));
								break;
							case RANDOM_RED_PACK:
								// Random mode shows the amount itself as the total, formatted as a
								// double, so "20" becomes "20.0".
								mTotal.setText( String.format(getString(R.string.variable_yuan),
										String.valueOf(unit)));
								break;
						}
						break;
					case HAPPY_RED_PACK:
					case HAPPINESS_RED_PACK:
						switch (modularType){
							case NORMAL_RED_PACK:
								// Score products use plain double arithmetic. Scores must pass an
								// integer check before sending, so whole inputs give exact results
								// such as 15.0.
								mTotal.setText(String.format(getString(R.string.variable_score),
										String.valueOf(num*unit)));
								break;
							case RANDOM_RED_PACK:
								mTotal.setText( String.format(getString(R.string.variable_score),
										String.valueOf(unit)));
								break;
						}
						break;
				}
			}
		}
	}
}
