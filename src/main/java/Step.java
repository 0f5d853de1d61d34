interface Step {

	/**
	 * Prepares the step before it is attached.
	 */
	public abstract void prepare();

	/**
	 * Performs the step.
	 */
	public abstract void attach();

	/**
	 * Receives the exception a step raised. CommandAttacher passes it on to its owner.
	 */
	public abstract void onError(Exception e);

}
