/*
 * Immutable request holding one nullable company code, created through the record constructor or
 * through a fluent builder that passes its collected value to that constructor.
 */
package de.lanvotix.jgeneric.api;

public record CompanyCodeRequest(Integer companyCode) {

	public static CompanyCodeRequestBuilder builder() {
   	return new CompanyCodeRequestBuilder();
	}

	public static class CompanyCodeRequestBuilder {

		private Integer companyCode;

		/**
		 * Package-private, so code outside this package gets a builder only through builder().
		 */
		CompanyCodeRequestBuilder() {
		}

		public CompanyCodeRequestBuilder companyCode(Integer companyCode) {
			this.companyCode = companyCode;
			return this;
   	}
		public CompanyCodeRequest build() {
			return new CompanyCodeRequest(this.companyCode);
   	}
		public String toString() {
			return "CompanyCodeRequest.CompanyCodeRequestBuilder(companyCode=" + this.companyCode + ")";
   	}
	}
}
