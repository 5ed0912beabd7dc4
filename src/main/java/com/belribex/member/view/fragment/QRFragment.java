package com.belribex.member.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belribex.member.R;
import com.belribex.member.base.BaseFragment;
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
            BitMatrix matrix = new QRCodeWriter().encode(cardId, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            showQRCode(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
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
