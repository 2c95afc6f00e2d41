/*
 * Holds a query type that declares no attributes of its own beyond those of
 * EnvReferenceLocationQuery. Its copy, equality, validation and delta methods each hand inherited
 * state to the superclass and add only type-level handling. deepCopy builds a fresh instance and
 * lets the superclass fill it. deepEquals further requires the other object to be a PTQuery.
 * validate and delta store their result in the supplied context per object, or per object pair, so
 * a shared or cyclic graph is worked out once. The nested Engine singleton creates instances.
 */
package selveria.cfmu.cua.domain.map;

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

public class PTQuery extends EnvReferenceLocationQuery
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_map_PTQuery";

    @Override
	public String typeId() { return TYPE_ID; }

	/**
	 * The delta identity is the object itself, not a key built from its attribute values.
	 */
	public Object deltaId() { return this; }

    public PTQuery()
    {

    }

    @Override
	public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when asked on behalf of PTQuery or its direct superclass, and passes any
        // other class up the chain so each level names itself; for example, invokerClass
        // EnvReferenceLocationQuery.class yields "_map_PTQuery".
        return ((invokerClass != PTQuery.class)&&(invokerClass != PTQuery.class.getSuperclass()))
                ? super.typeId(invokerClass) : TYPE_ID;
    }

    @Override
	public int hashCode()
    {
        return super.hashCode();
    } 

    @Override
	public PTQuery copy()
    {
        // A shallow-looking copy() is really a full deepCopy run with a fresh context for the IEM
        // exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext equalsContext)
    {
        // Identity short-circuits the comparison; otherwise the superclass compares all inherited
        // attributes first.
        boolean equals = (this == other);
        if (!equals)
        {
            equals = super.deepEquals(other, equalsContext);
            if (equals)
            {
                // With no attributes of its own, only the runtime type is left to check; an
                // instance of a PTQuery subclass also passes.
                if (other instanceof PTQuery) 
                {
                    equals = true;
                }
                else
                {
                    equals = false;
                }
            }
        }
        return equals;  
    }

    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        final ClassTypeValidationError validationError;
        // Marking the object visited before validating means a reference cycle back to it returns
        // the stored details instead of recursing again.
        if (context.wasVisited(this))
        {
            validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Merges the superclass result with this class's own errors under this type id; the array
        // and map error slots are null because the class has neither kind of member.
        final ClassTypeValidationError superError = super.validateClass(context, version);
        final java.util.List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
        final String[] array_errors = null;
        final java.util.Map<String, java.util.List<ValidationError>> map_errors = null;
        final ClassTypeValidationError validationError = ClassTypeEngine.add(typeId(), superError, attributeErrors, array_errors, map_errors);
        return validationError;
    }
    
    private static java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // No own attributes, so there is never an attribute error list to return.
        final java.util.List<AttributeValidationError> attributeErrors = null;
        
        return attributeErrors;
    }

    @Override
    public PTQuery deepCopy(CopyContext copyContext)
    {
        // A new PTQuery is created here and only its inherited attributes are copied into it.
        PTQuery copy = new PTQuery();
        deepCopyAttributes(copy, copyContext);
        return copy;
    }

    protected void deepCopyAttributes(PTQuery copy, CopyContext copyContext)
    {
        super.deepCopyAttributes(copy, copyContext);
    }    

    @Override
	public ClassTypeDelta delta(ModelObject otherObj, DeltaContext deltaContext)
    {
        final ClassTypeDelta classDelta;

        // Memoisation is keyed on the ordered pair of both objects, so this-vs-other is cached
        // separately from other-vs-this.
        IdentityPair<ModelObject> thePair = new IdentityPair<ModelObject>(this, otherObj);
        if (deltaContext.wasVisited(thePair))
        {
            classDelta = (ClassTypeDelta)deltaContext.getVisitedDetails(thePair);
        }
        else
        {
            deltaContext.setVisited(thePair);

            // Null delta with left FALSE and right TRUE records that this side exists and the
            // other side is null.
            if (otherObj == null)
            {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(nullDelta);
            }
            else if (typeId().equals(otherObj.typeId()))
            {
                // With equal type ids, a null attribute list means nothing differs and the whole
                // delta is null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((PTQuery)otherObj, deltaContext);
                if (attributeDeltaList != null)
                {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                }
                else
                {
                    classDelta = null;
                }
            }
            else
            {
                // Different type ids record only the type change, with no attribute comparison.
                classDelta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(otherObj.typeId());
                classDelta.setTypeIdDelta(typeIdDelta);
            }

            // Only non-null deltas are stored as visited details.
            if (classDelta != null)
                deltaContext.setVisitedDetails(thePair, classDelta);
        }

        return classDelta;
    }

    protected List<AttributeDelta> deltaAttributes(PTQuery other, DeltaContext deltaContext)
    {
        final List<AttributeDelta> attributeDeltaList = super.deltaAttributes(other, deltaContext);

        return attributeDeltaList;
    }

    public static class Engine extends EnvReferenceLocationQuery.Engine
    {
        /**
         * Single shared engine describing PTQuery as neither abstract nor final.
         */
        public static final Engine instance = new Engine(PTQuery.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        @Override
		protected void initialise()
        {
            // Registers no attribute engines beyond the superclass's.
            super.initialise();
        }

        @Override
		public PTQuery create() { return new PTQuery();}

    }

    /**
     * Attribute names for this type; every constant reports support for any version.
     */
    public static enum Attributes implements Versioned
    {
		labelled,
		legend,

        bidPattern;

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) { return true;}
}
