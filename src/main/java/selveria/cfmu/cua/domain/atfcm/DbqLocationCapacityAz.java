/*
 * Defines a concrete subtype of AbstractDbqLocationCapacity with no attributes of its own.
 * Equality, hashing, copying, validation and delta therefore reuse the superclass logic and add
 * only this type's id and an instanceof test. A copy is built by deepCopy creating an empty
 * instance, which deepCopyAttributes then fills level by level. validate caches its result per
 * object, and delta caches per identity pair inside the supplied context, so each object or pair
 * is processed once per run. The nested Engine exposes one static instance acting as a factory for
 * empty objects.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqLocationCapacityAz extends AbstractDbqLocationCapacity
{


    private static final long serialVersionUID = 1L;
    /**
     * This string is what delta compares against the other side and what validation errors are
     * filed under.
     */
    public static final String TYPE_ID = "_atfcm_DbqLocationCapacityAz";


    public java.lang.String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The object itself serves as the delta identity, not a key derived from its values.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Returns this class's id when asked from DbqLocationCapacityAz or from
        // AbstractDbqLocationCapacity, its direct superclass; other invoker classes fall through
        // to the superclass answer.
        return invokerClass == DbqLocationCapacityAz.class || invokerClass == DbqLocationCapacityAz.class.getSuperclass()
            ? TYPE_ID :
            super.typeId(invokerClass);
    }

    public int hashCode()
    {
        // The superclass hash is used as is because this class adds no state that could change it.
        int code = super.hashCode();
        
        return code;
    }

    public DbqLocationCapacityAz copy()
    {
        // A new IEM copy context is created per call, so separate copies never share copy state.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject cmObj, EqualsContext context)
    {
        // The same reference compares equal at once, and the superclass is not consulted.
        boolean equals = this == cmObj;
    
        // Both the inherited deep comparison and an instanceof check must pass; for example, a
        // DbqLocationCapacityAs with matching inherited values is still unequal.
        if (!equals && super.deepEquals(cmObj, context))
        {
            if (cmObj instanceof DbqLocationCapacityAz)
            {
                equals = true;
    
                
            }
        }
    
        return equals;
    }

// -----------------------------------------------
// ---------------- validate classes  -----------------
// -----------------------------------------------
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // A cached result is returned for an object already seen in this context, so each object
        // is validated at most once per run.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Setting the visited flag before validateClass ensures that reaching this object
            // again during its own validation does not restart the work.
            context.setVisited(this);
            error = validateClass(context, version);
            // The error is cached even when it is null, so a successful validation is reused too.
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    protected  ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass result covers all inherited attributes and is combined with this class's
        // contributions under its own type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This type produces no element-level or map-style errors, so null is passed for both.
        String[] emElementErrorsStr = null;        
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;        
        
        
        return ClassTypeEngine.add(typeId(),
                                    error, // super call
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Always null, as this class declares no attributes to check.
        List<AttributeValidationError> errors = null;
        
        return errors;
    }

    public DbqLocationCapacityAz deepCopy(CopyContext context)
    {
        DbqLocationCapacityAz copy = new DbqLocationCapacityAz();
        // The blank copy and the shared context travel up through deepCopyAttributes, so each
        // class level copies what it owns.
        deepCopyAttributes(copy, context);
        
        return copy;
    }

    protected void deepCopyAttributes(DbqLocationCapacityAz copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }
  
// --------------------------------------
// ---------------- delta  -----------------
// --------------------------------------

    public ClassTypeDelta delta(ModelObject right, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Both sides are held by identity; the pair keys the context's cache so repeated
        // comparisons of the same instances reuse the first answer.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, right);
        if (context.wasVisited(pair))
        {
             delta = (ClassTypeDelta)context.getVisitedDetails(pair);
        }
        else
        {
            // Marked before any comparison so that a cycle returning to this pair does not
            // recompute it.
            context.setVisited(pair);
            
            // When right is null, the result is a null delta with left FALSE (present) and right
            // TRUE (absent).
            if (right == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // A type mismatch ends the comparison with a type-id delta; against a
                // DbqLocationCapacityAs, it records left _atfcm_DbqLocationCapacityAz and right
                // _atfcm_DbqLocationCapacityAs.
                if (!this.typeId().equals(right.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(right.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // The cast assumes equal type ids imply right is a DbqLocationCapacityAz. If
                    // the superclass finds no differing attribute, it returns null and no delta is
                    // built.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqLocationCapacityAz) right, context);
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltaArr = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltaArr);
                        delta.setAttributeDeltas(attributeDeltaArr);
                    }
                }
            }
            
            // Only non-null deltas are stored, so a pair found equal keeps no details.
            if (delta != null)
            {
                context.setVisitedDetails(pair, delta);
            }
        }
    
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqLocationCapacityAz right, DeltaContext context)
    {
        // Every attribute delta comes from the superclass, since nothing is declared at this
        // level.
        List<AttributeDelta> deltaList = super.deltaAttributes(right, context);
        

        return deltaList;
    }

    public enum Attributes implements Versioned
    {

        /**
         * This enum's only constant; isSupportedBy accepts every NMVersion.
         */
        delegate;


        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends AbstractDbqLocationCapacity.Engine
    {
        /**
         * The single shared engine for this type, passing false for both the isAbstract and
         * isFinal parameters.
         */
        public static final Engine instance = new Engine(DbqLocationCapacityAz.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public DbqLocationCapacityAz create()
        {
            return new DbqLocationCapacityAz();
        }
    }
}
