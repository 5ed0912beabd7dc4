package com.belribex.member.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.WriterException;
import com.belribex.member.R;
import com.belribex.member.base.BaseFragment;
import com.belribex.member.util.Util;
import com.belribex.member.view.QRView;

/**
 * Shows a card code as a QR image with the code written below it, for scanning at the merchant.
 */
public class QRFragment extends BaseFragment implements QRView {

    private static final String TAG = QRFragment.class.getSimpleName();
    private static final int QR_CODE_SIZE = 512;

    @BindView(R.id.image_qr_code)
    ImageView imageQrCode;
    @BindView(R.id.text_card_id)
    TextView textCardId;

    private String cardId;
    private Unbinder unbinder;

    /**
     * The code travels under "card_id", so it survives fragment recreation.
     */
    public static QRFragment newInstance(String cardId) {
        QRFragment fragment = new QRFragment();
        Bundle args = new Bundle();
        args.putString("card_id", cardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cardId = getArguments().getString("card_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qr, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        textCardId.setText(cardId);
        try {
            showQRCode(Util.createQrCode(cardId, QR_CODE_SIZE));
        } catch (WriterException | IllegalArgumentException e) {
            // A code that cannot be encoded, such as an empty one, leaves the image blank.
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showQRCode(Bitmap qrCodeImage) {
        imageQrCode.setImageBitmap(qrCodeImage);
    }
}
