package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.iem.EMailAddressesEngine;

/**
 * Subscription settings for one external user: an acronym, an e-mail address and a set of
 * channels. All fields start null. Equality, copying, validation and deltas all go through the
 * attribute engines in Engine, and those engine fields are assigned only in Engine.initialise().
 */
public final class ExternalUserConfig 
    extends 
        java.lang.Object 
    implements 
        selveria.cfmu.common.em.ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * This object's identifying string, for use in deltas.
     */
    public static final String TYPE_ID = "nop_event_ExternalUserConfig";

    /**
     * Convenience method for accessing this class's type identifier.
     *
     * @return the string which identifies the class.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta ID for this class is this instance itself.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Convenience method for accessing this class's type identifier.
     *
     * @param invokerClass the invoking class
     * @return the string which identifies the class.
     */
    public String typeId(Class<?> invokerClass) {
        // The argument is ignored; every caller gets this class's own type id.
        return typeId();
    }

    private String _acronym; // No default specified

    private String _userEMailAddress; // No default specified

    private java.util.Set<ExternalSubscriptionChannel> _externalSubscriptionChannel; // No default specified

    /**
     * Set the ACRONYM value.
     * 
     * @param acronym the new value
     */
    public void setAcronym(String acronym) {
        _acronym = acronym;
    }

    /**
     * Return the ACRONYM value.
     * 
     * @return the current value.
     */
    public String getAcronym() {
        return _acronym;
    }

    /**
     * Set the USERE_MAIL_ADDRESS value.
     * 
     * @param userEMailAddress the new value
     */
    public void setUserEMailAddress(String userEMailAddress) {
        _userEMailAddress = userEMailAddress;
    }

    /**
     * Return the USERE_MAIL_ADDRESS value.
     * 
     * @return the current value.
     */
    public String getUserEMailAddress() {
        return _userEMailAddress;
    }

    /**
     * Set the EXTERNAL_SUBSCRIPTION_CHANNEL collection.
     *
     * @param externalSubscriptionChannel the new collection.
     */
    public void setExternalSubscriptionChannel(java.util.Set<ExternalSubscriptionChannel> externalSubscriptionChannel) {
        // Keeps the caller's set itself rather than a copy. Later changes to that set show up
        // here, and the getter hands out the same set.
        _externalSubscriptionChannel = externalSubscriptionChannel;
    }

    /**
     * Return the EXTERNAL_SUBSCRIPTION_CHANNEL collection.
     *
     * @return the current collection.
     */
    public java.util.Set<ExternalSubscriptionChannel> getExternalSubscriptionChannel() {
        return _externalSubscriptionChannel;
    }

    /**
     * This is redefined to use attributes which identify the class instance.
     * 
     * @return the hash code for this instance.
     */
    public int hashCode() {
        int result = 0;
        int shift = 0;

        // Only the acronym feeds the hash, and its shift is still 0 when used. The result is the
        // acronym's own hash code, for example "A" gives 65, or 0 when the acronym is null.
        // deepEquals also compares the acronym, so equal objects hash equal. Changing the acronym
        // after the instance is stored in a hash-based collection changes its hash.
        result += ((_acronym != null ? _acronym.hashCode() : 0) << shift);
        shift += 4;

        return result;
    }

    /**
     * This is redefined to use attributes which identify the class instance.
     * 
     * @param right the object to be compared.
     * @return true if the passed Object is equal otherwise false.
     */
    public final boolean equals(Object right) {
        boolean result = false;
        // Anything that is not a ComplexModelObject, including null, is unequal. Each call starts
        // a fresh EqualsContext.
        if (right instanceof selveria.cfmu.common.em.ComplexModelObject) {
            result = deepEquals(
                (selveria.cfmu.common.em.ComplexModelObject) right,
                new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }

        return result;
    }

    /**
     * This is redefined to use attributes which identify the class instance.
     * 
     * @param arg the object to be compared., context information to prevent recursion.
     * @return true if the passed ComplexModelObject is equal otherwise false.
     */
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject arg, 
                              selveria.cfmu.common.em.engine.EqualsContext context) {
        // The same instance is equal at once. Otherwise only another ExternalUserConfig can match,
        // compared field by field; the class is final, so no subclass reaches this point.
        boolean result = (this == arg);
        if (result == false &&
            arg instanceof ExternalUserConfig) {
            ExternalUserConfig another = (ExternalUserConfig) arg;
            // The && chain stops at the first field that differs. All three fields count toward
            // equality, although only the acronym counts toward the hash.
            result = 
              Engine.instance._acronym.deepEquals(_acronym, another._acronym, context) &&
              Engine.instance._userEMailAddress.deepEquals(_userEMailAddress, another._userEMailAddress, context) &&
              Engine.instance._externalSubscriptionChannel.deepEquals(_externalSubscriptionChannel, another._externalSubscriptionChannel, context);
        }

        return result;
    }

    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Perform a validation of this instance.
     * 
     * @param role the role played by this instances, null if not applicable
     * @return the error object corresponding to the current version.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Perform a validation of this instance.
     * 
     * @param role the role played by this instances, null if not applicable
     * @param version version to use for validation
     * @return the error object corresponding to the given version.
     */
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
        // Builds a context from the default validation context and the given role.
        return validate(
                new selveria.cfmu.common.em.engine.ValidateContext(
                        selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                        selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                        role),
                version);
    }

    /**
     * Perform a validation of this instance.
     * 
     * @param context any data that is required for the validation check.
     * @return the error object corresponding to the current version.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Returns a ClassTypeDelta object that represents the difference between two given ModelClass.
     *
     * @param right the ModelClass to be checked.
     * @return ClassTypeDelta object if the passed objects are different
     *         (including when right is null), null if they are the same.
     */
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject right) {
        return delta(right,
                     new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    @Override
    public ExternalUserConfig copy() {
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(
                selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Perform a validation of this instance.
     * 
     * @param context any data that is required for the validation check.
     * @param version version to use for validation
     * @return the error object corresponding to the given version.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, 
                                                                                        selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;

        // Keyed on this instance, so an object reached twice in one validation, for example
        // through a cycle, is checked once and its stored result is reused.
        if (context.wasVisited(this)) {
            // This instance has already been validated
            result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Mark that we have been visited.
            context.setVisited(this);

            result = validateClass(context, version);

            // Store the visited details.
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    /**
     * Validate an instance of <code>ExternalUserConfig</code>.
     * 
     * @param context any data that is required for the validation check.
     * @param version version to use for validation
     * @return error object if the class type is invalid,
     *         null if it is valid.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, 
                                                                                                 selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
        // Reached only if isSupportedBy returns false, which the method below never does.
        if (!isSupportedBy(version)) {
            // Not available in the given version
            result = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        } 

        // Attribute checks run even when the version is unsupported, so a version error and
        // attribute errors can appear together.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeErrors =
        validateAttributes(context, version);

        // This class has no element or query checks, so those parts are passed as null.
        String[] elementErrors = null;

        java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> queryErrors = null;

        result = selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), result, attributeErrors, elementErrors, queryErrors);
        return result;
    }

    /**
     * Validate all direct attributes of class <code>ExternalUserConfig</code>.
     * 
     * @param context any data that is required for the validation check.
     * @param version version to use for validation
     * @return list of direct attribute errors or null if all of them are valid.
     */
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, 
                                                                                                                          selveria.cfmu.cua.NMVersion version) {
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> result = null;

        // Errors are collected in attribute order: acronym, e-mail address, then channels. The
        // method returns null when all three pass.
        result = 
            selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                  Engine.instance._acronym.validate(_acronym, context, version));
        result = 
            selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                  Engine.instance._userEMailAddress.validate(_userEMailAddress, context, version));
        result = 
            selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                  Engine.instance._externalSubscriptionChannel.validate(_externalSubscriptionChannel, context, version));

        return result;
    }

    /**
     * Create a deep copy of <code>ExternalUserConfig</code>.
     * 
     * @param context any data that is required for the copy.
     * @return the copy.
     */
    public ExternalUserConfig deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // A fresh instance is filled field by field, each field through its own attribute engine,
        // with the same context passed along.
        ExternalUserConfig result = new ExternalUserConfig();
        deepCopyAttributes(result, context);
        return result;
    }

    /**
     * Helper method for deep copying all direct attributes of class <code>ExternalUserConfig</code>.
     * 
     * @param other the copy to populate.
     * @param context any data that is required for the copy.
     */
    protected void deepCopyAttributes(ExternalUserConfig other, selveria.cfmu.common.em.engine.CopyContext context) {
        other._acronym = (String) Engine.instance._acronym.deepCopy(_acronym, context);
        other._userEMailAddress = (String) Engine.instance._userEMailAddress.deepCopy(_userEMailAddress, context);
        // The unchecked cast relies on the set engine returning a Set of channel constants.
        other._externalSubscriptionChannel = (java.util.Set<ExternalSubscriptionChannel>) Engine.instance._externalSubscriptionChannel.deepCopy(_externalSubscriptionChannel, context);
    }

    /**
     * Returns a ClassTypeDelta object that represents the difference between two given ModelClass.
     *
     * @param right the ModelClass to be checked.
     * @param context any data that is required for the Delta generation
     * @return ClassTypeDelta object if the passed objects are different
     *         (including when right is null), null if they are the same.
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject right, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;

        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> pair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, right);
        // Same identity-pair caching as in validation; a repeated pair returns the stored delta.
        if (context.wasVisited(pair)) {
            // We have already been asked to evaluate against this instance of right
            result = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            // Mark that we have been visited.
            context.setVisited(pair);

            // A null right produces only a null-flag delta (false on the left, true on the right),
            // and no attributes are compared.
            if (right == null) {
                result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else {
                // A different type id ends the comparison with a type-id delta. The cast below
                // relies on a matching type id meaning the other object is an ExternalUserConfig.
                if (!typeId().equals(right.typeId())) {
                    result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    selveria.cfmu.common.iem.delta.StringTypeDelta typeDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                    typeDelta.setLeft(typeId());
                    typeDelta.setRight(right.typeId());
                    result.setTypeIdDelta(typeDelta);
                } else {
                    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeResult =
                        deltaAttributes((ExternalUserConfig) right, context);
                    // A delta is built only when some attribute differs, so identical objects give
                    // null.
                    if (attributeResult != null) {
                        result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                        result.setTypeId(typeId());
                        selveria.cfmu.common.iem.delta.AttributeDelta[] array = 
                            new selveria.cfmu.common.iem.delta.AttributeDelta[attributeResult.size()];
                        attributeResult.toArray(array);
                        result.setAttributeDeltas(array);
                    }
                }
            }

            // Only non-null results are stored, so a pair that compared equal gets no stored
            // details.
            if (result != null) {
                // Store the visited details.
                context.setVisitedDetails(pair, result);
            }
        }

        return result;
    }

    /**
     * Generate a delta with all direct attributes of class <code>ExternalUserConfig</code>.
     * 
     * @param that another instance.
     * @param context any data that is required for the Delta generation
     * @return list of direct attribute deltas or null if all of them are identical.
     */
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(ExternalUserConfig that, selveria.cfmu.common.em.engine.DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> result = null;

        selveria.cfmu.common.em.engine.ClassDeltaPolicy policy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) 
            context.getPolicy(TYPE_ID);
        // Without a policy for this type, all three attributes are compared with their default
        // algorithm.
        if (policy == null) {
            result = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                      Engine.instance._acronym.delta(_acronym, that._acronym, context));
            result = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                      Engine.instance._userEMailAddress.delta(_userEMailAddress, that._userEMailAddress, context));
            result = 
                selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                      Engine.instance._externalSubscriptionChannel.delta(_externalSubscriptionChannel, that._externalSubscriptionChannel, context));
        } else {
            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy gives. An attribute left out of the policy never produces a delta,
            // whatever its values.
            selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm;

            if (policy.containsAttribute(Attributes.acronym)) {
                algorithm = policy.getTypeDeltaAlgorithm(Attributes.acronym);
                result = 
                    selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                          Engine.instance._acronym.delta(_acronym, that._acronym, algorithm, context));
            }

            if (policy.containsAttribute(Attributes.userEMailAddress)) {
                algorithm = policy.getTypeDeltaAlgorithm(Attributes.userEMailAddress);
                result = 
                    selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                          Engine.instance._userEMailAddress.delta(_userEMailAddress, that._userEMailAddress, algorithm, context));
            }

            if (policy.containsAttribute(Attributes.externalSubscriptionChannel)) {
                algorithm = policy.getTypeDeltaAlgorithm(Attributes.externalSubscriptionChannel);
                result = 
                    selveria.cfmu.common.em.engine.AttributeEngine.add(result,
                                                                          Engine.instance._externalSubscriptionChannel.delta(_externalSubscriptionChannel, that._externalSubscriptionChannel, algorithm, context));
            }
        }

        return result;
    }

    /**
     * Enumeration containing the names of all attributes and 
     * collections of the class <code>ExternalUserConfig</code>.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        /**
         * The external acronym allowing to recognize the user
         */
        acronym,
        /**
         * The mail address where events will be sent
         */
        userEMailAddress,
        /**
         * The kind of events that should be sent
         */
        externalSubscriptionChannel;

        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;
        }
    }


  /**
   * Checks support of this class by given version.
   *
   * @param version to check support for
   * @return always {@code true}, this class is supported by every version.
   */
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
    return true;
  }


    /**
     * Static instance of an engine for this class
     * 
     * No constraints specified.
     */
    public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
        /**
         * Created once with isAbstract false and isFinal true, matching the final class. Its three
         * attribute engine fields are assigned only in initialise().
         */
        public static final Engine instance = new Engine(ExternalUserConfig.class, false, true);

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _acronym;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _userEMailAddress;

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _externalSubscriptionChannel;

        protected Engine(Class<?> cls, boolean isAbstract, boolean isFinal) {
            super((Class) cls, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute. typeEngine and the two map variables are
         * reused, so each attribute's engine must be built before they are reassigned. The maps
         * are fresh for each attribute, while validationsForAll is one set shared by all three.
         */
        protected void initialise() {
            super.initialise();

            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> validationsForAll = 
                new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine typeEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;

            // Acronym values go through a plain StringTypeEngine.
            typeEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(
                    selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _acronym = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
            Attributes.acronym,
            false,
            typeEngine,
            contextualEngines,
            contextualOptionality,
            validationsForAll
            );

            // E-mail address values are checked through the shared EMailAddressesEngine.
            typeEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine( EMailAddressesEngine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _userEMailAddress = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
            Attributes.userEMailAddress,
            true,
            typeEngine,
            contextualEngines,
            contextualOptionality,
            validationsForAll
            );

            // Channels form a set whose members are checked by the channel enum's own engine,
            // which accepts every constant.
            typeEngine = new selveria.cfmu.common.em.engine.SetTypeEngine(
                    null, null, false, false, false,
                    new selveria.cfmu.common.em.engine.EnumTypeEngine( 
                            ExternalSubscriptionChannel.Engine.instance));
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _externalSubscriptionChannel = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
            Attributes.externalSubscriptionChannel,
            true,
            typeEngine,
            contextualEngines,
            contextualOptionality,
            validationsForAll
            );

        }

        /**
         * Returns an empty instance with every field null; deepCopy starts from the same state.
         */
        public ExternalUserConfig create() {
            return new ExternalUserConfig();
        }

    }
}
