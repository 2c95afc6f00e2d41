/*
 * Enumerates two entry kinds, FORCE_CTO and FORCE_CTOT, as a model enum: every version supports
 * it, every validate overload returns null, and delta compares two values by their constant names.
 * Delta results are stored in the context per identity pair, so a pair seen again returns the
 * earlier result.
 */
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
 * Defines force ctot entry kind.
 */
public enum ForceCtotEntryKind implements ModelEnum
{
    FORCE_CTO, FORCE_CTOT;

    private static final long serialVersionUID = 1L;
    /**
     * Version passed on by validate(role), which then returns null like the other overloads.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public static final String TYPE_ID = "_atfcm_ForceCtotEntryKind";

    public static final class Engine extends EnumEngine
    {
        /**
         * Singleton created when the enum class is loaded.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(ForceCtotEntryKind.class);
        }

        /**
         * Gives the enum engine a typed array of the requested size.
         */
        public ForceCtotEntryKind[] createArray(int _size)
        {
            return new ForceCtotEntryKind[_size];
        }
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The constant itself is its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    public boolean isSupportedBy(NMVersion _version)
    {
        return true;
    }

    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Every version and role validates without error.
     */
    public EnumTypeValidationError validate(String role, NMVersion _version)
    {
        // no validation done on this version
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext _context)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext _context, NMVersion _version)
    {
        return null;
    }

    public EnumTypeDelta delta(ModelObject _newer)
    {
        return delta(_newer, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns null when the two values match; otherwise one EnumTypeDelta combining any null,
     * type-id and value differences.
     */
    public EnumTypeDelta delta(ModelObject _newer, DeltaContext context)
    {
        EnumTypeDelta _delta = null;

        IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, _newer);

        if (context.wasVisited(key))
            _delta = (EnumTypeDelta) context.getVisitedDetails(key);
        else
        {
            context.setVisited(key);

            // Unlike the class delta, a null or differently typed right side does not end the
            // comparison; the value delta below is still added.
            if (_newer == null)
            {
                _delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                _delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(_newer.typeId()))
            {
                _delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(_newer.typeId());
                _delta.setTypeIdDelta(typeIdDelta);
            }

            // Values are compared by name: comparing FORCE_CTO with FORCE_CTOT gives a value delta
            // from "FORCE_CTO" to "FORCE_CTOT", and a null right side compares the name with null.
            String from = this.toString();
            String to = (_newer == null) ? null : _newer.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(from, to, context);
            if (valueDelta != null)
            {
                // Reuses the delta from the null or type check if one was made.
                if (_delta == null)
                    _delta = new EnumTypeDelta();
                _delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a later visit of the same pair returns the stored null.
            context.setVisitedDetails(key, _delta);
        }

        return _delta;
    }
}
