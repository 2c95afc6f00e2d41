/*
 * Models an organisation authority feature that adds no attributes of its own to
 * Feature<OrganisationAuthorityTimeSlice>. Equality, hashing, validation, copy and delta each call
 * the Feature version and add only this type's id and class checks. Validation and delta mark the
 * object, or the identity pair, as visited in their context before working and store the outcome
 * afterwards, so a repeated visit reads the stored result. The nested Engine extends
 * Feature.Engine without adding attribute engines, and its create method returns blank instances.
 */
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
 * <p>Title: AIXM 5.1 IEM Class : OrganisationAuthority</p>
 */
public class OrganisationAuthority
	extends Feature<OrganisationAuthorityTimeSlice>

{
	/**
	 * OrganisationAuthority Constructor
	 */
    public OrganisationAuthority()
    {
        super();
    }

     /***************************************************************************
      * IEM Methods, Constants & Attributes
      **************************************************************************/

     // *************************************************************************
     // Serialisation Support
     // *************************************************************************

     /** Serialisation Class Version ID. */
     private static final long serialVersionUID = 1L;

     // *************************************************************************
     // Class Name Support
     // *************************************************************************

     /** IEM Type ID. */
     public static final String TYPE_ID = "aixm51_OrganisationAuthority";

     /** Obtain Type ID of this class instance. */
     public String typeId()
     {
        return TYPE_ID;
     }

     public Object deltaId() {
	 	return this;
     }
     
    /**
    * Obtain Type ID from where clause.
    * @param invokerClass Class which invoked this method from where clause.
    * @return Type Id of class.
    */
    public String typeId(Class<?> invokerClass)
    {
        // Callers whose class is this one or its direct superclass Feature get
        // aixm51_OrganisationAuthority; any other invoker class is resolved by Feature's typeId.
        if ((invokerClass == selveria.cfmu.aixm51.iem.OrganisationAuthority.class) || (invokerClass == selveria.cfmu.aixm51.iem.OrganisationAuthority.class.getSuperclass()))
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

// *************************************************************************
// Additional Support - Overriding Methods
// *************************************************************************
    @Override
    public int hashCode()
    {
        // No fields of its own, so the hash is exactly Feature's.
        int result = super.hashCode();


        return result;
    }

	public OrganisationAuthority copy() {
		// Each call starts its own copy context, which deepCopy passes on to Feature's attribute
		// copying.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        boolean result = this == obj;  // self-compare

    	// super.deepEquals runs before the instanceof test, so Feature decides field equality and
    	// the test then rejects objects of other classes that pass Feature's comparison.
    	if ( !result && super.deepEquals(obj, context) && obj instanceof OrganisationAuthority )
        {
            result = true;
        }

		return result;
    }
	public ClassTypeValidationError validate(ValidateContext context, NMVersion exchangeModelVersion)
	{
        ClassTypeValidationError classTypeValidationError = null;

		// A context that already saw this object returns its stored details instead of validating
		// again.
		if ( context.wasVisited(this) )
        {
            classTypeValidationError =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a reference back to this object during
            // validation reads the stored details rather than recursing.
            context.setVisited(this);

            classTypeValidationError = validateClass(context, exchangeModelVersion);

            context.setVisitedDetails(this,classTypeValidationError);
        }

        return classTypeValidationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion exchangeModelVersion)
	{
	   	// Starts from Feature's validation result, then merges in this type's own attribute errors
	   	// under this type id.
	   	ClassTypeValidationError result = super.validateClass(context,exchangeModelVersion);

		List<AttributeValidationError> __attributeValidationErrors = validateAttributes(context,exchangeModelVersion);
		String[] __emElementValidationErrors = null;
		Map<String, List<ValidationError>> __componentValidationErrors = null;

		result = ClassTypeEngine.add(
				typeId(), result, __attributeValidationErrors,
				__emElementValidationErrors, __componentValidationErrors);

		return result;
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion exchangeModelVersion)
	{
        // There are no attributes of its own, so the result is always null.
        List<AttributeValidationError> result = null;

        return result;
	}

	public OrganisationAuthority deepCopy(CopyContext context) 
	{
        // A new instance of this class is created so the copy keeps this runtime type, and
        // Feature's attribute copying then fills it.
        OrganisationAuthority result = new OrganisationAuthority();

        deepCopyAttributes(result, context);

        return result;
    }

	protected void deepCopyAttributes(OrganisationAuthority result, CopyContext context)
	{
		super.deepCopyAttributes(result, context);
    }

    public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
    {
        ClassTypeDelta classTypeDelta = null;

        // The key pairs this object with obj by identity, so repeated comparisons of the same pair
        // within one context reuse the stored delta.
        IdentityPair<ModelObject> visitedKey = new IdentityPair<ModelObject>(this, obj);

        if ( context.wasVisited(visitedKey) )
        {
            classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(visitedKey);
        }
        else
        {
            context.setVisited(visitedKey);

            if ( obj == null )
            {
                // A null right side yields only a null delta flagged left false, right true.
                classTypeDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                classTypeDelta.setNullDelta(nullDelta);
            }
            else  if ( !typeId().equals(obj.typeId()) )
            {
                // Different type ids yield only a type id delta, so the cast below is reached only
                // when both type ids are aixm51_OrganisationAuthority.
                classTypeDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());
                classTypeDelta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OrganisationAuthority) obj, context);

                // With no attribute delta collected the result stays null and nothing is stored in
                // the context.
                if ( attributeDeltaList != null )
                {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classTypeDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            if ( classTypeDelta != null )
            {
                context.setVisitedDetails(visitedKey,classTypeDelta);
            }
        }

        return classTypeDelta;
    }

    protected List<AttributeDelta> deltaAttributes(OrganisationAuthority obj, DeltaContext context)
    {
        // Every attribute delta comes from Feature; this class contributes none of its own.
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(obj,context);

        return attributeDeltas;
    }

	/**
	 * Lists four attribute names, none backed by a field declared in this class; each reports
	 * support for any version.
	 */
	public static enum Attributes implements Versioned
    {
		gmlIdentifier,
		gmlId,
		lifeTime,
		timeSlices;

		public boolean isSupportedBy(NMVersion version) { return true; }
    }

	public boolean isSupportedBy(NMVersion version) { return true; }

	public static class Engine extends Feature.Engine
    {
		/**
		 * Single shared engine for this class, built as neither abstract nor final.
		 */
		public final static Engine instance = new Engine(OrganisationAuthority.class,false,false);

		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type,isAbstract,isFinal);
		}

		protected void initialise()
        {
            // No attribute engines are added here; only Feature.Engine's initialisation runs.
            super.initialise();
		}

        public OrganisationAuthority create()
        {
            // Factory for blank instances of this feature.
            return new OrganisationAuthority();
        }
    }
            


}
