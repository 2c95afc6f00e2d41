/*
 * Concrete NonCoUnitUpdate subtype that declares no fields of its own, so equality, hashing,
 * copying, validation and delta computation delegate to the superclass and add only a type check
 * or this class's TYPE_ID. validate and delta both record a visit on their context before
 * computing and store the outcome afterwards, so cycles and repeated visits reuse earlier work.
 * The nested Engine holds a singleton that creates fresh instances, and Attributes names
 * attributes whose version check always passes.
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

public class RccUpdate
        extends NonCoUnitUpdate
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_ut_RccUpdate";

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
        // An invoker of this class or of NonCoUnitUpdate resolves to this TYPE_ID; other invokers
        // use the superclass mapping.
        if (invokerClass == RccUpdate.class || invokerClass == RccUpdate.class.getSuperclass())
            _v = RccUpdate.TYPE_ID;
        else
            _v = super.typeId(invokerClass);
        return _v;
    }


    @Override
    public int hashCode()
    {
        // Just the superclass hash, kept in step with deepEquals, which checks no extra fields.
        int _h = super.hashCode();
        return _h;
    }


    @Override
    public RccUpdate copy()
    {
        // Every copy builds its own CopyContext for the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject _other, EqualsContext ec)
    {
    	final boolean returnedValue;

        // Identity short-circuits to true; otherwise the superclass must report equal and the
        // other object must be an instance of RccUpdate.
        boolean _v = this == _other;
        if (!_v && super.deepEquals(_other, ec))
        {
            if (_other instanceof RccUpdate)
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
            // Setting the visited mark first stops recursion if validation reaches this object
            // again.
            vc.setVisited(this);
            validationError = validateClass(vc, nmVersion);
            // The result, even null, is cached against this object for later visits.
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
        // ClassTypeEngine.add combines the superclass error with this class's contributions, which
        // are all null.
        classVE = ClassTypeEngine.add
                (typeId(), classVE, attrList, emelementErrors, emKeys);
        return classVE;
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext vc,
            NMVersion nmVersion)
    {
        List<AttributeValidationError> validationErrors = null;
        // Null means no attribute errors at this level.
        return validationErrors;
    }


    @Override
    public RccUpdate deepCopy(CopyContext cc)
    {
        RccUpdate _v = new RccUpdate();
        // Fields are filled by the inherited deepCopyAttributes chain.
        deepCopyAttributes(_v, cc);
        return _v;
    }


    protected void deepCopyAttributes(RccUpdate _v, CopyContext cc)
    {
        super.deepCopyAttributes(_v, cc);
    }

    @Override
    public ClassTypeDelta delta(ModelObject aThat, DeltaContext dc)
    {
        ClassTypeDelta cpd = null;
        // Pairs are tracked by identity, so comparing the same two objects again returns the
        // cached delta.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, aThat);
        if (dc.wasVisited(ip))
        {
            cpd = (ClassTypeDelta) dc.getVisitedDetails(ip);
        }
        else
        {
            dc.setVisited(ip);
            // Against null the result is a null delta of FALSE to TRUE.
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
                List<AttributeDelta> delList = deltaAttributes((RccUpdate) aThat, dc);
                // deltaAttributes returns null when nothing differs, leaving cpd null.
                if (delList != null)
                {
                    cpd = new ClassTypeDelta();
                    cpd.setTypeId(typeId());
                    AttributeDelta [] arr = new AttributeDelta[delList.size()];
                    delList.toArray(arr);
                    cpd.setAttributeDeltas(arr);
                }
            }
            // Null results are not stored as details, though the pair stays marked visited.
            if (cpd != null)
                dc.setVisitedDetails(ip, cpd);
        }
        return cpd;
    }


    protected List<AttributeDelta> deltaAttributes(RccUpdate that, DeltaContext dc)
    {
        List<AttributeDelta> delList = super.deltaAttributes(that, dc);
        return delList;
    }

    public static enum Attributes implements Versioned
    {
        uuid,
        uid,
        bid,
        states;

        /**
         * Each constant reports support for every NMVersion.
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

    public static class Engine extends NonCoUnitUpdate.Engine
    {
        /**
         * Shared engine for RccUpdate, created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(RccUpdate.class, false, false);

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
        public RccUpdate create()
        {
            // Each call yields a new RccUpdate.
            return new RccUpdate();
        }
    }
}
