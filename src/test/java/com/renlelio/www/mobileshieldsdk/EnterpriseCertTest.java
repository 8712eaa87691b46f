package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.activity.IdentityEnterpriseActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Enterprise certificates: the contact confirms the enterprise's registration and sets the PIN; or a CSR only. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertTest extends ShieldSdkTestBase {

	private static Enterprise enterprise(String name, String creditCode) {
		Enterprise ent = new Enterprise();
		ent.setEntName(name);
		ent.setSocialCreditCode(creditCode);
		ent.setProvince("广西");
		ent.setCity("南宁");
		ent.setAddress("民族大道100号");
		ent.setUserName("黄一");
		ent.setUserCardType("01");
		ent.setUserCardNum("450102199001019191");
		ent.setUserMobile("13800000009");
		return ent;
	}

	/** the contact confirms the enterprise's registration and sets the PIN */
	private static void confirmAndSetPin(IdentityEnterpriseActivity audit) throws Exception {
		click(audit, "确认并申请");
		SetPinDialogActivity pinScreen = nextScreen(audit, SetPinDialogActivity.class);
		type(pinScreen, 0, "135790");
		type(pinScreen, 1, "135790");
		click(pinScreen, "确认");
	}

	@Test
	public void theContactConfirmsTheEnterpriseAndGetsItsCertificate() throws Exception {
		Host host = host();
		List<ResultCompanyVo> results = new ArrayList<ResultCompanyVo>();
		ShieldSDK.getInstance(host).applyCert(enterprise("南宁青秀贸易有限公司", "91450100MA5K000001"), "qingxiu", "1001", "103",
				"01", "", results::add);
		IdentityEnterpriseActivity audit = nextScreen(host, IdentityEnterpriseActivity.class);
		assertTrue(find(audit.getWindow().getDecorView(), "南宁青秀贸易有限公司") != null);
		confirmAndSetPin(audit);
		waitFor(() -> !results.isEmpty());

		assertEquals(results.get(0).getResultDesc(), "0", results.get(0).getResultCode());
		X509CertificateHolder cert = new X509CertificateHolder(Base64.decode(results.get(0).getSignCert(), Base64.DEFAULT));
		assertTrue(cert.getSubject().toString(), cert.getSubject().toString().contains("南宁青秀贸易有限公司"));
		assertTrue(server.log().contains("certEntApply"));
	}

	@Test
	public void aCompanyCsrIsCertifiedElsewhereAndImported() throws Exception {
		Host host = host();
		List<CSRResultVo> csrs = new ArrayList<CSRResultVo>();
		ShieldSDK.getInstance(host).generateCompanyCSR(enterprise("柳州鱼峰机械有限公司", "91450200MA5K000002"), "1001", "yufeng",
				"103", "", csrs::add);
		IdentityEnterpriseActivity audit = nextScreen(host, IdentityEnterpriseActivity.class);
		confirmAndSetPin(audit);
		waitFor(() -> !csrs.isEmpty());

		assertEquals(csrs.get(0).getResultDesc(), "0", csrs.get(0).getResultCode());
		PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.decode(csrs.get(0).getCsr(), Base64.DEFAULT));
		// the CSR names the enterprise by its social credit code
		assertTrue(csr.getSubject().toString(), csr.getSubject().toString().contains("CN=91450200MA5K000002"));
		assertTrue(server.log().contains("enterpriseCreate"));

		// a CA elsewhere certifies the CSR; the certificate goes into the shield the CSR came from
		List<com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo> imported = new ArrayList<>();
		ShieldSDK.getInstance(host).importCertInfo("1001", "yufeng", OutsideCa.issue(csrs.get(0).getCsr()), "", "", 0, "", "",
				"1", "1", csrs.get(0).getEquipmentId(), "", imported::add);
		waitFor(() -> !imported.isEmpty());
		assertEquals(imported.get(0).getResultDesc(), "0", imported.get(0).getResultCode());
	}
}
