package unnamed;

/**
 * Reads Alipay's pay result, a text of key={value} parts joined by ';' (resultStatus, memo,
 * result). A text without resultStatus leaves it null, which the handler takes as not paid.
 */
class PayResult {
	private final String rawResult;
	private String resultStatus;

	PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	void parse() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	String getResultStatus() {
		return resultStatus;
	}
}
