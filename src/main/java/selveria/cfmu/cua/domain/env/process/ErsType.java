/*
 * Lists sixteen ERS constants as a model enumeration for the exchange-model framework. Validation
 * accepts every constant without error. A delta checks the partner's presence and type id, then
 * compares the constants' names as strings through StringTypeEngine. Each outcome is cached in the
 * context under the (this, other) identity pair, so meeting the same pair again returns the cached
 * delta.
 */
package selveria.cfmu.cua.domain.env.process;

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
 * <p>
 * selveria.cfmu.cua.domain.env.process.ErsType
 * </p>
 */
public enum ErsType implements ModelEnum
{
	ERS_POINTS,
	ERS_AIRSPACES,
	ERS_AERODROMES,
	ERS_ROUTES,
	ERS_AIRCRAFTTYPES,
	ERS_RESTRICTIONS,
	ERS_TRAFICVOLUMES,
	ERS_UNITS,
	ERS_AIRBLOCKS,
	ERS_OTS_RTC,
	ERS_SET_OF_AD,
	ERS_FLOW,
	ERS_REF_LOCATION,
	ERS_TRAFFIC_VOLUME_SETS,
	ERS_CAPACITIES,
	ERS_RESTRICTION_GROUPS;

    private static final long serialVersionUID = 1L;

    /**
     * Name of the enumeration class.
     */
    public static final String TYPE_ID = "_env_process_ErsType"; //$NON-NLS-1$

    /**
     * Version passed to validate when the caller gives none; the versioned overload ignores it and
     * returns null.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
        new int[] {24,0,0});

    /**
     * ErsType engine class.
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Shared singleton; createArray produces ErsType arrays of the requested length.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(ErsType.class);
        }

        @Override
        public ErsType[] createArray(int length)
        {
            return new ErsType[length]; 
        }
    }
    
    /**
     * @see ModelObject#typeId()
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * @see ModelObject#deltaId()
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * @see Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // No constant is tied to a version range.
        return true;
    }

    /**
     * @see ModelEnum#validate(String)
     */
    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see ModelEnum#validate(String, NMVersion)
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // Never reports an error, whatever the role or version, and the context-based overloads
        // below behave the same way.
        return null;
    }

    /**
     * @see ComplexModelObject#validate(ValidateContext)
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    /**
     * @see ComplexModelObject#validate(ValidateContext,  NMVersion)
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context,
        NMVersion version)
    {
        return null;
    }

    /**
     * @see ModelObject#delta(ModelObject)
     */
    @Override
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see ModelObject#delta(ModelObject,  DeltaContext)
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        // Keyed on the pair, so the same constant compared with two different partners gets two
        // cache entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner yields a null-delta (left FALSE, right TRUE), and a differing type id
            // yields a delta holding both ids. Neither case returns early, so the string
            // comparison below still runs.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // For example, ERS_POINTS against ERS_ROUTES shares a type id, so any delta comes only
            // from comparing "ERS_POINTS" with "ERS_ROUTES"; against null, "ERS_POINTS" is
            // compared with a null string.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
                this.toString(),
                oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Cached even when null, so equal pairs are remembered as having no delta.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
