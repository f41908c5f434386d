/*
 * Shows the details of one invoice and offers to send it again. onCreate reads the invoice and
 * invoice_mode from the arguments, and onCreateView inflates the layout and wires the resend
 * button. showInvoiceInfo, called by the presenter, fills the status and the detail fields from
 * rootView. shouldRefresh asks the presenter to fetch the invoice again. invoiceMode decides
 * whether email fields are shown and which resend path is taken.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.invoice.hikinvoice.InvoiceWebViewActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;
import com.hikvision.park.luzhai.R;

public class InvoiceDetailFragment extends BaseMvpFragment<InvoiceDetailPresenter>
        implements InvoiceDetailView {

    /**
     * Starts as the invoice from the arguments and is replaced by each result passed to
     * showInvoiceInfo. The resend click and shouldRefresh read it.
     */
    private InvoiceInfo invoiceInfo;
    /**
     * Set in onCreateView; showInvoiceInfo finds all its views here, so it needs the view to exist
     * first.
     */
    private View       rootView;
    private Button     resendButton;
    /**
     * Read from the arguments with -1 as the default, which onCreate rejects.
     */
    private int invoiceMode;

    @Override
    public InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }

    @Override
    public void showInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;

        TextView tvState = rootView.findViewById(R.id.invoice_state_tv);
        if (invoiceInfo.getInvoiceStatus() == null) {
            PLog.e("get invoice from msp,the info state is null!");
            return;
        } else if (invoiceInfo.getInvoiceStatus() == 0) {
            tvState.setText(getString(R.string.invoice_status_fail));
            tvState.setBackgroundResource(R.color.invoice_status_faile_bg_color);
        } else if (invoiceInfo.getInvoiceStatus() == 1) {
            tvState.setText(getString(R.string.invoice_status_process));
            tvState.setBackgroundResource(R.color.invoice_status_process_bg_color);
        } else if (invoiceInfo.getInvoiceStatus() == 2) {
            tvState.setText(getString(R.string.invoice_status_success));
            tvState.setBackgroundResource(R.color.invoice_status_success_bg_color);
            RelativeLayout rlCheckInvoice = rootView.findViewById(R.id.invoice_check_layout);
            rlCheckInvoice.setVisibility(View.VISIBLE);
            // 赋值开票完成时间
            TextView tvIssueTime = rootView.findViewById(R.id.invoice_issue_time_tv);
            tvIssueTime.setText(invoiceInfo.getInvoiceCompleteTime());
            // 查看发票
            View checkInterval = rootView.findViewById(R.id.invoice_check_interval_view);
            checkInterval.setVisibility(View.VISIBLE);
            TextView tvCheck = rootView.findViewById(R.id.check_invoice_tv);
            tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击无操作
                }
            });
            // 重新发送
            resendButton.setVisibility(View.VISIBLE);
        } else {
            PLog.e("get invoice from msp,the info state illegal!");
            return;
        }

        // 流程部分
        LinearLayout llProcess = rootView.findViewById(R.id.invoice_detail_layout);
        llProcess.setVisibility(View.VISIBLE);

        // 邮箱地址
        ComposeTextView ctvEmail = rootView.findViewById(R.id.invoice_email_tv);
        ComposeTextView ctvEmailTitle = rootView.findViewById(R.id.invoice_email_title_tv);
        //接收信息布局
        LinearLayout receivingInformation = rootView.findViewById(R.id.receiving_information_layout);
        // Mode 1 shows the email and its receiving section; any other mode hides them.
        if (invoiceMode == 1) {
            ctvEmail.setMText(invoiceInfo.getEmail());
            ctvEmailTitle.setMText(getString(R.string.email_address_colon));
            ctvEmail.setVisibility(View.VISIBLE);
            ctvEmailTitle.setVisibility(View.VISIBLE);
            receivingInformation.setVisibility(View.VISIBLE);
        } else {
            ctvEmail.setVisibility(View.GONE);
            ctvEmailTitle.setVisibility(View.GONE);
            receivingInformation.setVisibility(View.GONE);
        }
        // 申请抬头
        ComposeTextView ctvTitle = rootView.findViewById(R.id.invoice_title_tv);
        ctvTitle.setMText(invoiceInfo.getInvoiceTitle());
        ComposeTextView ctvTitleTitle = rootView.findViewById(R.id.invoice_title_title_tv);
        ctvTitleTitle.setMText(getString(R.string.invoice_title_colon));
        // 发票内容
        TextView tvContent = rootView.findViewById(R.id.invoice_content_tv);
        tvContent.setText(invoiceInfo.getInvoiceContent());
        // 发票金额
        TextView tvAmount = rootView.findViewById(R.id.invoice_amount_tv);
        // The amount is cut to an int, widened to Long for AmountUtils.fen2yuan, and then placed
        // in the yuan format string.
        tvAmount.setText(getString(R.string.yuan,
                AmountUtils.fen2yuan(Long.valueOf(invoiceInfo.getInvoiceAmount().intValue()))));
        // 抬头类型
        TextView tvType = rootView.findViewById(R.id.invoice_title_type_tv);
        // Title type 2 and title type 1 each set a label. A null or other value leaves the text as
        // it was.
        if (invoiceInfo.getInvoiceTitleType() != null) {
            if (invoiceInfo.getInvoiceTitleType() == 2) {
                tvType.setText(getString(R.string.title_type_person));
            } else if (invoiceInfo.getInvoiceTitleType() == 1) {
                tvType.setText(getString(R.string.title_type_company));
            }
        }
        // 申请开票时间
        TextView tvRequestTime = rootView.findViewById(R.id.invoice_request_time_tv);
        tvRequestTime.setText(invoiceInfo.getInvoiceRequestTime());
        // 纳税人识别号
        TextView tvTax = rootView.findViewById(R.id.invoice_tax_tv);
        tvTax.setText(invoiceInfo.getTaxpayerId());
    }

    @Override
    public boolean shouldRefresh() {
        presenter.loadInvoiceInfo(invoiceInfo.getInvoiceId(), invoiceMode, invoiceInfo.getInvoiceNo());
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        invoiceInfo = (InvoiceInfo) bundle.getSerializable("invoiceInfo");
        invoiceMode = bundle.getInt("invoice_mode", -1);

        if (invoiceInfo == null || invoiceInfo.getInvoiceId() == null || invoiceMode == -1) {
            throw new RuntimeException("invoice "
                    + ", invoice id or invoice mode is error!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_detail, container, false);

        // 重新发送
        resendButton = rootView.findViewById(R.id.send_invoice_again_btn);
        // Records an analytics event first. Mode 1 swaps SendInvoiceAgainFragment, given the
        // current invoiceInfo, into ui_container. Any other mode opens InvoiceWebViewActivity with
        // the resend URL and a title.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent(getActivity(), "invoice_resend_action");
                if (invoiceMode == 1) {
                    // 跳转到补发发票的页面输入新邮箱地址
                    Fragment sendInvoiceAgainFragment = new SendInvoiceAgainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("invoiceInfo", invoiceInfo);
                    sendInvoiceAgainFragment.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.ui_container, sendInvoiceAgainFragment);
                    // The back stack entry lets back return to this detail page.
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    // 跳转到网页，打开重新发送的链接
                    Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
                    intent.putExtra("invoice_url", invoiceInfo.getResendInvoiceURL());
                    intent.putExtra("title", getString(R.string.send_invoice_again));
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume, so it comes back after returning from
        // SendInvoiceAgainFragment.
        setToolbarTitle(getString(R.string.invoice_detail));
    }
}
