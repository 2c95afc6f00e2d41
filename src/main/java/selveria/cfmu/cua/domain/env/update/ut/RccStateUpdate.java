/*
 * Concrete ReducedUnitStateUpdate subtype that declares no fields of its own, so equality,
 * hashing, copying, validation and delta computation each delegate to the superclass and add only
 * a type check or this class's TYPE_ID. validate and delta follow one pattern on their context
 * objects: mark the object, or the compared pair, as visited first, compute the result, then store
 * it so a later visit reuses it. The nested Engine keeps a singleton that creates fresh instances,
 * and Attributes names attributes that all report support for any NMVersion.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class RccStateUpdate
        extends ReducedUnitStateUpdate
{
    /**
     * Fixed at 1, so serialized forms stay compatible only while the serialized shape of the
     * hierarchy is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_ut_RccStateUpdate";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }


    @Override
    public String typeId(Class<?> invokerClass)
    {
        String _v;
        // Both this class and its direct superclass as invoker map to this TYPE_ID; any other
        // invoker falls through to the superclass's own mapping.
        if (invokerClass == RccStateUpdate.class || invokerClass == RccStateUpdate.class.getSuperclass())
            _v = RccStateUpdate.TYPE_ID;
        else
            _v = super.typeId(invokerClass);
        return _v;
    }


    @Override
    public int hashCode()
    {
        // Adds nothing to the superclass hash, which matches deepEquals adding only a type check.
        int _h = super.hashCode();
        return _h;
    }


    @Override
    public RccStateUpdate copy()
    {
        // A fresh CopyContext set to the IEM exchange model backs each call, so separate copies
        // share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject _other, EqualsContext ec)
    {
    	final boolean returnedValue;

        // Same reference is equal at once; otherwise the superclass comparison must pass and the
        // other object must be an RccStateUpdate, where instanceof also accepts subclasses.
        boolean _v = this == _other;
        if (!_v && super.deepEquals(_other, ec))
        {
            if (_other instanceof RccStateUpdate)
                _v = true; else _v = false;
        }
        returnedValue = _v;
        return returnedValue;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext vc, NMVersion nmVersion)
    {
        ClassTypeValidationError validationError = null;

        if (vc.wasVisited(this))
        {
            validationError = (ClassTypeValidationError) vc.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so re-entering this object during its own
            // validation takes the visited branch instead of recursing again.
            vc.setVisited(this);
            validationError = validateClass(vc, nmVersion);
            // Stored even when null, so a repeat visit returns the same result without
            // revalidating.
            vc.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext vc, NMVersion nmVersion)
    {
        ClassTypeValidationError classVE = super.validateClass(vc, nmVersion);
        List<AttributeValidationError> attrList = validateAttributes(vc, nmVersion);
        String[] emelementErrors = null;
        Map<String, List<ValidationError>> emKeys = null;
        // Merges the superclass error with this level's attribute errors, element errors and keys,
        // all null here.
        classVE = ClassTypeEngine.add
                (typeId(), classVE, attrList, emelementErrors, emKeys);
        return classVE;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext vc,
            NMVersion nmVersion)
    {
        List<AttributeValidationError> validationErrors = null;
        // Always null, so this class contributes no attribute errors.
        return validationErrors;
    }


    @Override
    public RccStateUpdate deepCopy(CopyContext cc)
    {
        RccStateUpdate _v = new RccStateUpdate();
        // Attribute copying runs through the deepCopyAttributes chain into the new instance.
        deepCopyAttributes(_v, cc);
        return _v;
    }


    protected void deepCopyAttributes(RccStateUpdate _v, CopyContext cc)
    {
        super.deepCopyAttributes(_v, cc);
    }

    @Override
    public ClassTypeDelta delta(ModelObject aThat, DeltaContext dc)
    {
        ClassTypeDelta cpd = null;
        // Keyed on the pair (this, aThat), so the same two objects compared again reuse the stored
        // delta.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, aThat);
        if (dc.wasVisited(ip))
        {
            cpd = (ClassTypeDelta) dc.getVisitedDetails(ip);
        }
        else
        {
            dc.setVisited(ip);
            // A null counterpart gives a null delta with left FALSE and right TRUE, and no
            // attributes are compared.
            if (aThat == null)
            {
                cpd = new ClassTypeDelta();
                BooleanTypeDelta nd = new BooleanTypeDelta();
                nd.setLeft(Boolean.FALSE);
                nd.setRight(Boolean.TRUE);
                cpd.setNullDelta(nd);
            }
            else if (!typeId().equals(aThat.typeId()))
            {
                cpd = new ClassTypeDelta();
                StringTypeDelta std = new StringTypeDelta();
                std.setLeft(typeId());
                std.setRight(aThat.typeId());
                cpd.setTypeIdDelta(std);
            }
            else
            {
                // The cast relies on the type ids being equal; a null list means no attribute
                // differs, so cpd stays null.
                List<AttributeDelta> delList = deltaAttributes((RccStateUpdate) aThat, dc);
                if (delList != null)
                {
                    cpd = new ClassTypeDelta();
                    cpd.setTypeId(typeId());
                    AttributeDelta [] arr = new AttributeDelta[delList.size()];
                    delList.toArray(arr);
                    cpd.setAttributeDeltas(arr);
                }
            }
            // Only non-null deltas are recorded as details; a pair with no difference is still
            // marked visited.
            if (cpd != null)
                dc.setVisitedDetails(ip, cpd);
        }
        return cpd;
    }


    protected List<AttributeDelta> deltaAttributes(RccStateUpdate that, DeltaContext dc)
    {
        List<AttributeDelta> delList = super.deltaAttributes(that, dc);
        return delList;
    }

    public static enum Attributes implements Versioned
    {
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits;

        /**
         * Every constant reports support for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion nmVersion)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion nmVersion)
    {
        return true;
    }

    public static class Engine extends ReducedUnitStateUpdate.Engine
    {
        /**
         * Single shared engine for this class, built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(RccStateUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
        }

        @Override
        public RccStateUpdate create()
        {
            // Returns a new, uninitialised instance for each call.
            return new RccStateUpdate();
        }
    }
}
