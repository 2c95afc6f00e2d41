package selveria.cfmu.mcdm.iem;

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
 * The categories of MCDM users.
 */
public enum MCDMUserCategory implements ModelEnum {

    /**
     * The MCDM user category is ADJACENT_FMP.
     */
    ADJACENT_FMP,
    /**
     * The MCDM user category is ALL_FMP.
     */
    ALL_FMP,
    /**
     * The MCDM user category is TOWER.
     */
    TOWER,
    /**
     * The MCDM user category is AIRCRAFT_OPERATOR.
     */
    AIRCRAFT_OPERATOR,
    /**
     * The MCDM user category is NMOC.
     */
    NMOC,
    /**
     * The MCDM user category is INITIATOR.
     */
    INITIATOR;

/**
 * @see java.io.Serializable
 */
private static final long serialVersionUID = 1;

/**
 * The current NM version for the type.
 */
private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

/**
 * The global type engine for the type.
 */
public static final class Engine extends EnumEngine {

    /**
     * The unique instance of the global engine for the type.
     */
    public static final Engine instance = new Engine();

    /**
     * Constructs the unique instance of the global engine for the type.
     */
    private Engine() {
        // The engine is bound to this enum class and has only one instance.
        super(MCDMUserCategory.class);
    }

    /**
     * Creates an array of model objects.
     *
     * @param length the array length.
     * @return the array of model objects.
     */
    @Override
    public MCDMUserCategory[] createArray(int length) {
        return new MCDMUserCategory[length];
    }
}

/** {@inheritDoc} */
public String typeId() {
    // Every constant returns the same id, so in delta two categories never differ by type and
    // differ only by value.
    return TYPE_ID;
}

/**
 * The type identifier of the enum.
 */
public static final String TYPE_ID = "mcdm_MCDMUserCategory";

/** {@inheritDoc} */
public Object deltaId() {
    // The constant itself is the delta identity.
    return this;
}

/** {@inheritDoc} */
public boolean isSupportedBy(NMVersion version) {
    // Every category is accepted for every NM version.
    return true;
}

/** {@inheritDoc} */
public EnumTypeValidationError validate(String role) {
    return this.validate(role, CURRENT_VERSION);
}

/** {@inheritDoc} */
public EnumTypeValidationError validate(String role, NMVersion version) {
    // No role or version yields an error, so the role-only overload also always returns null.
    return null;
}

/**
 * Specific method to validate the enum.
 *
 * @param context the validation context (used for dealing with situations such as cyclic references between model objects). 
 * @return <code>null</code> if no validation errors, otherwise a validation report.
 */
public EnumTypeValidationError validate(ValidateContext context) {
    return null;
}

/**
 * Specific method to validate the enum.
 *
 * @param context the validation context (used for dealing with situations such as cyclic references between model objects). 
 * @param version the specific version of the NM used for the validation.
 * @return <code>null</code> if no validation errors, otherwise a validation report.
 */
public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    return null;
}

/** {@inheritDoc} */
public EnumTypeDelta delta(ModelObject o) {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
}

/**
 * {@inheritDoc}
 */
public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    EnumTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair already compared returns its stored result. This also covers a stored null result.
    if (context.wasVisited(identityPair)) {
        delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
    } else {
        context.setVisited(identityPair);
        // A null other side is recorded as left FALSE and right TRUE. The value delta is still
        // computed with a null right side.
        if (o == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
        } else if (!this.typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }
        
        // Values are compared by constant name, for example "TOWER" against "NMOC".
        String oValue = (o == null ? null : o.toString());
        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
        if (valueDelta != null) {
            if (delta == null) {
                delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
        }

        // The result is cached even when it is null. Unlike the class delta, this means "no
        // difference" is remembered as well.
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
}
}
