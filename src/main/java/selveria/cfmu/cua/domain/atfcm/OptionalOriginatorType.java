package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * <em>
 * _atfcm_OptionalOriginatorType <br/>
 * Identifier of the source of the message.
 * </em>
 */
public enum OptionalOriginatorType
        implements ModelEnum {

    /** In case no identifier is available.
     */
    NONE,

    /**
     * Delta compares constants by name, so renaming a constant changes how older values compare.
     */
    ANU_NETWORK_ADDRESS,

    ANU_IDENTIFIER;

    /**
     * Java serialisation writes enums by constant name and ignores this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Runtime Type ID of this enum's type.
     */
    public static final String TYPE_ID = "_atfcm_OptionalOriginatorType";

    /**
     * Data model version 24.0.0; only validate(String) uses it.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int [] {24, 0, 0});

    /**
     * Returns the runtime Type ID of this enum's type.
     *
     * @return the runtime Type ID.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the delta identifier of this model object.
     *
     * @return the delta identifier.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns true if and only if this enum is supported by the specified NM
     * Data Model.
     *
     * @param version the version of the data model.
     * @return true if and only if this enum is supported.
     */
    public boolean isSupportedBy(NMVersion version) {

        // All constants are supported by every data model version.
        return true;
    }

    /**
     * Validate this enum object against its constraints with the current
     * version of the data model. The method will return the validation
     * errors found in this object or null if there is none.
     *
     * @param role Role of the model object being validated.
     * @return A validation error object, containing any errors found
     *         at this level of the object.
     */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this enum object against its constraints with the the
     * specified version of the data model. The method will return the
     * validation errors found in this object or null if there is none.
     *
     * @param role Role of the model object being validated.
     * @param version Version of the data model.
     * @return A validation error object, containing any errors found
     *         at this level of the object.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // The enum has no constraints, so validation never reports an error, whatever the version.
        return null;
    }

    /**
     * Traverse and validate this enum against any data model constraints.
     *
     * @param context the ValidationContext and role.
     * @return A validation error object, containing any errors found
     *         at this level of the object.
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * Traverse and validate this enum against any data model constraints.
     *
     * @param context the ValidationContext and role.
     * @param version the version of the data model.
     * @return A validation error object, containing any errors found
     *         at this level of the object.
     */
    public EnumTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {
        return null;
    }

    /**
     * Compare this object to the specified object. If the enums
     * are identical, a null is returned. If the enums are
     * different, a delta object detailing the differences between
     * the objects is returned.
     *
     * @param o the object to be compared with this one.
     * @return a delta detailing the differences between this
     * object and the specified object, or null if any only if
     * the two objects are identical.
     */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this object to the specified object. If the enums
     * are identical, a null is returned. If the enums are
     * different, a delta object detailing the differences between
     * the objects is returned.
     *
     * @param o the object to be compared with this one.
     * @param context contains any state information being maintained.
     * @return a delta detailing the differences between this
     * object and the specified object, or null if any only if
     * the two objects are identical.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {


        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Test for null and type id first.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                /*report TypeId delta*/
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            /* Test if enums are different.*/
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance
                    .delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();

                }

                delta.setValueDelta(valueDelta);
            }

            // Null results are cached too, so a repeat of the same pair returns the stored result
            // without comparing again.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public final static class Engine
            extends EnumEngine { 
        /**
         * The single engine, created eagerly when the class is loaded; the private constructor
         * prevents other instances.
         */
        public static final Engine instance =
                new Engine();

        private Engine()

        {
            super(OptionalOriginatorType.class);
        }

        /**
         * Creates a typed array so that the engine can build arrays of this enum without
         * reflection.
         */
        public OptionalOriginatorType[] createArray(int size) {
            return new OptionalOriginatorType[size];
        }
    }
}
