package selveria.cfmu.aixm51.iem;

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

/**
 * <pre>
 *This feature is to transfer the sunrise and sunset table for any given airport/heliport.
 *
 * Aggregates: A SunriseSunsetTable has SunriseSunsetTableTimeSlice
 * </pre>
 */
public class SunriseSunsetTable
    extends Feature<SunriseSunsetTableTimeSlice>
{
    public static final String TYPE_ID = "aixm51_SunriseSunsetTable";

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance
     */
    public SunriseSunsetTable()
    {
        super();
    }

    /**
     * Returns the bean type identifier
     * 
     * @return String
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the identifier which defines the uniqueness of this entity during a delta operation
     * 
     * @return Object
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns the versions dependent bean type identifier
     * @param invokerClass the class that invokes the method
     * @return String
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Only this class and its direct superclass get TYPE_ID here. Any other invoker is handed
        // to super, which resolves the identifier for that invoker instead.
        return (invokerClass == SunriseSunsetTable.class || invokerClass == SunriseSunsetTable.class.getSuperclass()) ? TYPE_ID: super.typeId(invokerClass);
    }

    /**
     * Returns the complex object hash code
     * 
     * @return int value of hash code
     */
    public int hashCode()
    {
        // No attributes of its own contribute, so the hash is the inherited one.
        int code = super.hashCode();
        
        return code;
    }

    /**
     * Defines the complex object clone operation. This should enable the extraction of a hard clone
     * of the instance
     * 
     * @return Object a newly allocated instance with exactly the same type and state of properties
     */
    public SunriseSunsetTable copy()
    {
        // Each call gets a fresh IEM copy context, so separate copies share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Defines the complex object deep equal operation. This should enable the deep check of equality
     * of the instance and the given one
     * 
     * @return boolean flag indicating the deep equality status
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is always equal, without a deep comparison.
        boolean equals = (this == o);

        if (!equals)
        {
            if (super.deepEquals(o, context))
            {
                // super.deepEquals only covers inherited state. This additionally requires o to be
                // a SunriseSunsetTable; otherwise the result is false.
                if (o instanceof SunriseSunsetTable)
                {  
                    equals = true;
                }
                else
                {
                    equals = false;
                } 
            }
            else
            {
                equals = false;
            }
        }
        
        return equals;
    }

    /**
     * Defines the complex object entity validation operation.
     * 
     * @param context
     *            context localized information related to the validation operation
     * @return ClassTypeValidationError a reference to the entity wrapping the resulted validation hierarchy of errors<br>
     *         null if the entity is found valid without remarks
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are cached per object in the context. A shared or cyclic reference reached again
        // returns the stored error and is not validated twice.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // This must be marked before validateClass runs. A path that leads back to this object
            // during validation then stops instead of recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);
            
            // NOTE - storing error instance for later usage (for cycle optimization)
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Defines the validation method for class
     * 
     * @param context
     *            the validation context
     * @return ClassTypeValidationError
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        // attributes pass
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // elements pass
        String[] emElementErrorsStr = null;

        // iem elements pass
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // The element and IEM error inputs are null because this class has no elements. Only the
        // super errors and the attribute errors are merged.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
                                 
        return error;
    }
    
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // There are no attributes of its own, so this always returns null (no errors).
        List<AttributeValidationError> errors = null;
        
        return errors;
    }

    /**
     * Defines the complex object deep copy operation. This should enable the deep duplication of
     * the instance
     * 
     * @return Object a newly allocated instance with exactly the same type and state of properties
     */
    public SunriseSunsetTable deepCopy(CopyContext context)
    {
        // Fields are filled through deepCopyAttributes so that the inherited attributes are copied
        // along the super chain.
        SunriseSunsetTable copy = new SunriseSunsetTable();
        
        // perform the copy at attribute level
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SunriseSunsetTable copy, CopyContext context)
    {
        // There are no attributes of its own, so only the inherited ones are copied.
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Defines the complex object delta operation.
     * 
     * @return ClassTypeDelta
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Deltas are cached per (this, o) pair. Comparing the same pair again returns the earlier
        // result.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other side is recorded as a null delta. Left FALSE means this side is
            // present; right TRUE means the other side is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                        
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else
            {
                // When the type ids differ, only the type id change is recorded and attributes are
                // not compared. The cast below is reached only when the ids match.
                if (!this.typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                   List<AttributeDelta> attributeDeltaList = deltaAttributes((SunriseSunsetTable) o, context);
                   // A null list means no attribute differs. The delta then stays null, and a null
                   // return means no difference.
                   if (attributeDeltaList != null)
                   {
                       delta = new ClassTypeDelta();
                       
                       delta.setTypeId(typeId());
                       
                       AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                       attributeDeltaList.toArray(attributeDeltas);
                       
                       delta.setAttributeDeltas(attributeDeltas);
                   }
                }
            }
            
            // Only real differences are stored. An equal pair is marked visited but has no stored
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SunriseSunsetTable o, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(o, context);
        
        return deltas;
    }
    
    public enum Attributes implements Versioned
    {
        /**
         * These are the inherited attributes only. Every NMVersion supports all of them.
         */
        gmlIdentifier, gmlId, lifeTime, timeSlices;

		@Override
		public boolean isSupportedBy(NMVersion version) 
		{
			return true;
		}
    }
    
	/**
	 * Supported by every NMVersion.
	 */
	public boolean isSupportedBy(NMVersion version) 
	{
		return true;
	}

    public static class Engine extends Feature.Engine
    {
        /**
         * This is the single engine for this type. The flags mark it as neither abstract nor
         * final, matching the class declaration.
         */
        public static final Engine instance = new Engine(SunriseSunsetTable.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public SunriseSunsetTable create()
        {
            return new SunriseSunsetTable();
        }
    }
}
