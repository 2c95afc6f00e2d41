/*
 * Holds a note's property name, purpose code and list of translated linguistic notes, and
 * implements equality, validation, deep copy and delta comparison for it. Each of these operations
 * walks the three fields in the same fixed order (propertyName, purpose, translatedNote). Each
 * value goes to the matching AttributeEngine held by the singleton Note.Engine, whose initialise
 * method builds a string engine, an enum engine and a list engine for them. Validation and delta
 * mark the object or pair as visited in their context before descending and store the outcome
 * afterwards, so a repeated visit reads the stored result. The shorter overloads supply a fresh
 * IEM context and the default version.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: AIXM 5.1 IEM Class : Note</p>
 * <p>Description: A Note is either a Remark, Property or Clarification of a field. </p>
 */
public class Note implements ModelClass

{
	/**
	 * Note Constructor
	 */
    public Note()
    {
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
     public static final String TYPE_ID = "aixm51_Note";

     /** Obtain Type ID of this class instance. */
     public String typeId()
     {
        return TYPE_ID;
     }

     /**
      * The instance itself serves as its delta identity, so no field value is used to identify a
      * note.
      */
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
        // The invoking class is ignored; every caller gets the same type id, aixm51_Note.
        return typeId();
    }

      // *************************************************************************
     // Attribute Support
     // *************************************************************************

    /** _propertyName IEM attribute. */
    private String _propertyName;

    /**
	 * Set value of propertyName.
	 * @param val value of propertyName.
	 */
	public void setPropertyName(String val)
	{
		_propertyName = val;
	}

    /**
	 * Obtain value of propertyName.
	 * @return value of propertyName.
	 */
	public String getPropertyName()
	{
		return _propertyName;
	}

    /** _purpose IEM attribute. */
    private CodeNotePurposeType _purpose;

    /**
	 * Set value of purpose.
	 * @param val value of purpose.
	 */
	public void setPurpose(CodeNotePurposeType val)
	{
		_purpose = val;
	}

    /**
	 * Obtain value of purpose.
	 * @return value of purpose.
	 */
	public CodeNotePurposeType getPurpose()
	{
		return _purpose;
	}

    /** _translatedNote IEM attribute. */
    private List<LinguisticNote> _translatedNote;

    /**
	 * Set value of translatedNote.
	 * @param val value of translatedNote.
	 */
	public void setTranslatedNote(List<LinguisticNote> val)
	{
		// The list reference is stored as given, not copied, so later changes made through the
		// caller's list show up in getTranslatedNote, equality, copy and delta.
		_translatedNote = val;
	}

    /**
	 * Obtain value of translatedNote.
	 * @return value of translatedNote.
	 */
	public List<LinguisticNote> getTranslatedNote()
	{
		return _translatedNote;
	}

// *************************************************************************
// Additional Support - Overriding Methods
// *************************************************************************
    @Override
    public int hashCode()
    {
        // Every note hashes to 0, which keeps hashCode consistent with the field-based equals,
        // since equal notes trivially share a hash code.
        int result = 0;


        return result;
    }

    /** Override Java equals(Object) method. */
    @Override
    public final boolean equals(Object obj)
    {
        // Null and non-model objects fail instanceof and are never equal; model objects are
        // compared field by field through deepEquals with a fresh IEM equality context.
        if ( obj instanceof ComplexModelObject )
        {
            return deepEquals((ComplexModelObject)obj,new EqualsContext(ExchangeModelType.IEM));
        }
        else return false;
    }


    /**
     * Exchange model version assumed by the validate overloads that are given no version.
     */
    final private static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
	 * Validate instance of class.
	 * @param role the role of the validated object.
	 * @return ClassTypeValidationError Object containing errors relating to this type,
	 * its attributes, and its content, or null if no errors are found.
	 */
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}


	public final ClassTypeValidationError validate(String role, NMVersion exchangeModelVersion)
	{
		// Builds an IEM validation context with the default validation context and the given role,
		// then runs the visit-cached validation below.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT,
				role), exchangeModelVersion);
	}

	/**
	 * Validate instance of class.
	 * @param context Context for Validation.
	 * @return ClassTypeValidationError Object containing errors relating to its attributes
	 * and components, or null if no errors are found.
	 */
	public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }


	public final ClassTypeDelta delta(ModelObject right)
	{
		// Convenience form with a fresh IEM delta context; the null and type-mismatch cases are
		// handled in delta(ModelObject, DeltaContext).
		return delta(right, new DeltaContext(ExchangeModelType.IEM));
	}

	public Note copy() {
		// Each call starts its own copy context, which is passed down to every attribute engine
		// during the copy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        // Identity short-circuits to true; otherwise only another Note is compared, so any other
        // ComplexModelObject yields false.
        boolean result = this == obj;  // self-compare

    	if ( !result && obj instanceof Note )
        {
            Note right = (Note) obj;

            // The && chain stops at the first differing attribute: with equal names but different
            // purposes, the result is false and translatedNote is never compared.
            result = 

			Engine.instance._propertyName.deepEquals(_propertyName,right._propertyName,context) &&
			Engine.instance._purpose.deepEquals(_purpose,right._purpose,context) &&
			Engine.instance._translatedNote.deepEquals(_translatedNote,right._translatedNote,context);
        }

		return result;
    }
	public ClassTypeValidationError validate(ValidateContext context, NMVersion exchangeModelVersion)
	{
        ClassTypeValidationError classTypeValidationError = null;

		// A context that already saw this object returns its stored details rather than validating
		// again, so shared or cyclic references are not re-validated or looped over.
		if ( context.wasVisited(this) )
        {
            classTypeValidationError =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a reference back to this note met
            // during attribute validation takes the branch above instead of recursing.
            context.setVisited(this);

            classTypeValidationError = validateClass(context, exchangeModelVersion);

            // The result is stored even when it is null, which the javadoc above defines as no
            // errors.
            context.setVisitedDetails(this,classTypeValidationError);
        }

        return classTypeValidationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion exchangeModelVersion)
	{
		ClassTypeValidationError result = null;
			if (!isSupportedBy(exchangeModelVersion)) {
				result = new ClassTypeValidationError();
				result.setUnsupportedVersion(exchangeModelVersion.format(3));
			}
		// Attribute errors are gathered after the version check so both end up in the same merged
		// result.
		List<AttributeValidationError> __attributeValidationErrors = validateAttributes(context,exchangeModelVersion);
		String[] __emElementValidationErrors = null;
		Map<String, List<ValidationError>> __componentValidationErrors = null;

		// Merges the optional unsupported-version error with the attribute errors under this type
		// id; the element and component error slots are passed as null.
		result = ClassTypeEngine.add(
				typeId(), result, __attributeValidationErrors,
				__emElementValidationErrors, __componentValidationErrors);

		return result;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion exchangeModelVersion)
	{
        List<AttributeValidationError> result = null;

			 // Each attribute engine validates its own value against the context and version, and
			 // result is threaded through every add call starting from null.
			 result = AttributeEngine.add(result,
              Engine.instance._propertyName.validate(_propertyName,context,exchangeModelVersion));
			 result = AttributeEngine.add(result,
              Engine.instance._purpose.validate(_purpose,context,exchangeModelVersion));
			 result = AttributeEngine.add(result,
              Engine.instance._translatedNote.validate(_translatedNote,context,exchangeModelVersion));

        return result;
	}

	public Note deepCopy(CopyContext context) 
	{
        // A blank Note is created first and then filled field by field, with the same context
        // handed to each engine's deepCopy.
        Note result = new Note();

        deepCopyAttributes(result, context);

        return result;
    }

	protected void deepCopyAttributes(Note result, CopyContext context)
	{
        result._propertyName = 
			(String)Engine.instance._propertyName.deepCopy(_propertyName,context);

        result._purpose = 
			(CodeNotePurposeType)Engine.instance._purpose.deepCopy(_purpose,context);

        // The cast is unchecked; it relies on the list engine returning a list of LinguisticNote.
        result._translatedNote = 
			(List<LinguisticNote>)Engine.instance._translatedNote.deepCopy(_translatedNote,context);
    }

    public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
    {
        ClassTypeDelta classTypeDelta = null;

        // The key pairs this note with obj by identity, so comparing the same two objects again
        // within one context reuses the stored delta.
        IdentityPair<ModelObject> visitedKey = new IdentityPair<ModelObject>(this, obj);

        if ( context.wasVisited(visitedKey) )
        {
            classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(visitedKey);
        }
        else
        {
            // Marked before attributes are compared so a cycle back to this same pair reads the
            // stored details instead of recursing.
            context.setVisited(visitedKey);

            if ( obj == null )
            {
                // A null right side yields only a null delta flagged left false, right true; no
                // attributes are compared.
                classTypeDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                classTypeDelta.setNullDelta(nullDelta);
            }
            else  if ( !typeId().equals(obj.typeId()) )
            {
                // Different type ids, for example aixm51_Note against
                // aixm51_OrganisationAuthority, yield only a type id delta holding those two
                // strings, so the cast to Note below is reached only when the type ids match.
                classTypeDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());
                classTypeDelta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Note) obj, context);

                // When no attribute delta was collected the result stays null, and the null check
                // below leaves nothing stored in the context.
                if ( attributeDeltaList != null )
                {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());
                    // The array is sized exactly to the list so toArray fills it in place.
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

    protected List<AttributeDelta> deltaAttributes(Note obj, DeltaContext context)
    {
        List<AttributeDelta> attributeDeltas = null;

        // A policy registered under aixm51_Note restricts and tunes the comparison; without one
        // all three attributes are compared with their default algorithms.
        ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);

        if ( classDeltaPolicy == null )
        {
			attributeDeltas = AttributeEngine.add(attributeDeltas,
              Engine.instance._propertyName.delta(_propertyName,obj._propertyName,context));
			attributeDeltas = AttributeEngine.add(attributeDeltas,
              Engine.instance._purpose.delta(_purpose,obj._purpose,context));
			attributeDeltas = AttributeEngine.add(attributeDeltas,
              Engine.instance._translatedNote.delta(_translatedNote,obj._translatedNote,context));
        }
        else
        {
            TypeDeltaAlgorithm typeDeltaAlgorithm = null;

			// Only attributes named in the policy are compared, each with the algorithm the policy
			// assigns; a policy containing just purpose yields at most a purpose delta.
			if ( classDeltaPolicy.containsAttribute(
                Note.Attributes.propertyName) )
            {
                typeDeltaAlgorithm =
                    classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.propertyName);

    			attributeDeltas = AttributeEngine.add(attributeDeltas,
                  Engine.instance._propertyName.delta(_propertyName,obj._propertyName,typeDeltaAlgorithm,context));
            }

			if ( classDeltaPolicy.containsAttribute(
                Note.Attributes.purpose) )
            {
                typeDeltaAlgorithm =
                    classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.purpose);

    			attributeDeltas = AttributeEngine.add(attributeDeltas,
                  Engine.instance._purpose.delta(_purpose,obj._purpose,typeDeltaAlgorithm,context));
            }

			if ( classDeltaPolicy.containsAttribute(
                Note.Attributes.translatedNote) )
            {
                typeDeltaAlgorithm =
                    classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.translatedNote);

    			attributeDeltas = AttributeEngine.add(attributeDeltas,
                  Engine.instance._translatedNote.delta(_translatedNote,obj._translatedNote,typeDeltaAlgorithm,context));
            }
        }

        return attributeDeltas;
    }

	/**
	 * Attribute keys used to label the attribute engines and to query delta policies; each one
	 * reports support for any version.
	 */
	public static enum Attributes implements Versioned
    {
		propertyName,
		purpose,
		translatedNote;

		public boolean isSupportedBy(NMVersion version) { return true; }
    }

	/**
	 * Note reports support for every exchange model version, so its own version check in
	 * validateClass never creates an unsupported-version error.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

	public static class Engine extends ClassEngine
    {
		/**
		 * Single shared engine, built as neither abstract nor final, through which every Note
		 * method reaches its attribute engines.
		 */
		public final static Engine instance = new Engine(Note.class,false,false);

		/**
		 * Assigned in initialise, and null until that method has run.
		 */
		public AttributeEngine<Attributes> _propertyName;
		public AttributeEngine<Attributes> _purpose;
		public AttributeEngine<Attributes> _translatedNote;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type,isAbstract,isFinal);
		}

		protected void initialise()
        {
            super.initialise();

			// One set of affecting contexts is shared by all three attribute engines, while each
			// engine gets its own empty contextual-engine and optionality maps.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

				// propertyName uses an IEM string engine built with every other argument null or
				// false.
				TypeEngine defaultEngine = 
					new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				this._propertyName = new AttributeEngine<Attributes>(
					Attributes.propertyName,false,defaultEngine,contextualEngines,
					contextualOptionality,affectingContexts);

				// purpose values are handled by an enum engine wrapping CodeNotePurposeType's
				// engine.
				defaultEngine = 
					new EnumTypeEngine(CodeNotePurposeType.Engine.instance);
				// New maps rather than cleared ones, so the engine built above keeps its own
				// instances.
				contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				this._purpose = new AttributeEngine<Attributes>(
					Attributes.purpose,false,defaultEngine,contextualEngines,
					contextualOptionality,affectingContexts);

				// translatedNote uses a list engine whose items go to a class engine built on
				// LinguisticNote's engine.
				defaultEngine = 
					new ListTypeEngine(null,null,false,false,false,false,
										new ClassTypeEngine(LinguisticNote.Engine.instance));
				contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				this._translatedNote = new AttributeEngine<Attributes>(
					Attributes.translatedNote,false,defaultEngine,contextualEngines,
					contextualOptionality,affectingContexts);

		}

        public Note create()
        {
            // Factory for blank notes; all three fields start null.
            return new Note();
        }
    }
            


}
