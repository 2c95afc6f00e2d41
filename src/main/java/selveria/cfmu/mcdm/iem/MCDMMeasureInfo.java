/*
 * Models a measure-info record that holds a measure type and a string id, and supplies the generic
 * model operations on it: IEM equality, validation, deep copy and delta comparison. Each operation
 * hands the per-attribute work to the attribute engines held by the singleton Engine.instance,
 * which pairs the type with an enum type engine and the id with a string engine. Validation and
 * delta both record visited objects in their context, so a shared or cyclic object graph is
 * handled once per object or object pair. The convenience overloads build a fresh IEM context and
 * fall through to the context-taking versions.
 */
package selveria.cfmu.mcdm.iem;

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

public class MCDMMeasureInfo
  implements ModelClass
{
	

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId, used as the key for a per-class delta policy, and compared against the
	 * other object's typeId in delta to detect a class mismatch.
	 */
	public static final String TYPE_ID = "mcdm_MCDMMeasureInfo";

	public MCDMMeasureInfo()
	{
		//NOP
	}

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		// The instance itself serves as its delta identity.
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		// The invoker class is ignored, so every caller gets TYPE_ID.
		return typeId();
	}

	public void setType(final MCDMMeasureType type_)
	{
		_type = type_;
	}

	/**
	 * Get the type.
	 *
	 * @return the type.
	 */
	public MCDMMeasureType getType()
	{
		return _type;
	}

	public void setId(final String id_)
	{
		_id = id_;
	}

	/**
	 * Get the id.
	 *
	 * @return the id.
	 */
	public String getId()
	{
		return _id;
	}

	

    /**
     * Both fields start null; equality, validation, copy and delta pass them to the matching
     * attribute engine whether null or not.
     */
    private MCDMMeasureType _type;
    private String _id;
   

	/**
	 * Overridden hashCode method to give the same hash code for two equals objects.
	 *
	 * @return hash code value
	 */
	@Override
	public int hashCode()
	{
		// Every instance hashes to zero, so any two objects that deepEquals treats as equal share
		// a hash code, whatever their attribute values.
		int code = 0;

		return code;
	}

	/**
	 * Determine if one object is considered equal to the other from the IEM point of view.
	 *
	 * @param o Object to compare with.
	 * @return True if equals false otherwise.
	 */
	@Override
	public final boolean equals(Object o)
	{
		// Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM
		// context; any other argument, null included, is unequal.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	

    /**
     * Version 24.0.0, used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }


    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        // Wraps the role in a new IEM ValidateContext using the DEFAULT validation context, so no
        // visited state carries over from earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }


    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Retrieve all information about the differences between this object and the object passed in.
     *
     * @param o the object to compare with.
     * @return the information about the differences between this object and the object passed in. null if no difference.
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        // A fresh DeltaContext per call means visited pairs and policies start empty.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MCDMMeasureInfo copy()
    {
        // A fresh CopyContext per call, so nothing from an earlier copy is reused.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
    	// Identity short-circuits; otherwise the other object must be an MCDMMeasureInfo, and its
    	// type is compared before its id, so the id is not checked when the types already differ.
    	boolean equals = this == o;
    	
    	if (! equals && o instanceof MCDMMeasureInfo)
    	{
    		final MCDMMeasureInfo that = (MCDMMeasureInfo)o;
    		equals = Engine.instance._type.deepEquals(_type, that._type, context)
				&& Engine.instance._id.deepEquals(_id, that._id, context);
				
    	}
    	
    	return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Each object is validated once per context and a repeat visit returns the stored result.
        // setVisited runs before validateClass, so a reference back to this object met during
        // attribute validation takes this cached branch instead of recursing.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy in this class accepts every version, so this branch adds no error here.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the class-level error and the attribute errors under this class's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Errors are accumulated starting from null, type first and then id.
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));


        return errors;
    }

    @Override
    public MCDMMeasureInfo deepCopy(CopyContext context)
    {
    	// Builds an empty instance through the no-argument constructor and then fills it attribute
    	// by attribute.
    	MCDMMeasureInfo copy = new MCDMMeasureInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MCDMMeasureInfo copy, CopyContext context)
    {
        // Each attribute is deep-copied through its own engine with the shared context, and the
        // result is cast back to the field's type.
        copy._type = (MCDMMeasureType)Engine.instance._type.deepCopy(_type, context);
		copy._id = (String)Engine.instance._id.deepCopy(_id, context);
		
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this object and o keys the visited record, so the same comparison inside one
        // context runs only once.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // The other side is null: the null delta records false on the left and true on the
                // right, marking only the right as null.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // The type ids differ, so only the type id delta is recorded and the attributes
                // are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasureInfo) o, context);
                // A delta object is built only when some attribute differs, so two matching
                // objects yield null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so a pair with no differences stays marked visited
            // with no stored details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MCDMMeasureInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // A null policy for TYPE_ID means every attribute is compared with its engine's default
        // algorithm.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // Default delta processing, process all attributes

			deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));


        }
        else
        {
            // Policy delta processing, process policy listed elements

            if (classPolicy.containsAttribute(Attributes.type))
            {
                // With a policy, only the attributes it lists are compared, each with the
                // algorithm it names; for example, a policy listing only id leaves differences in
                // type unreported.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.id))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }


        }

        return deltas;

    }

    /**
     * Keys that name the two attributes in the engines and delta policies; each key accepts every
     * version.
     */
    public enum Attributes implements Versioned
    {
        type
,
        id
        ;

        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }

    }

    /**
     * Accepts any version, which keeps validateClass from adding a version error for this class.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    public static class Engine
      extends ClassEngine
    {
        /**
         * Singleton engine for this class, built with the isAbstract and isFinal flags both false.
         */
        public static final Engine instance = new Engine(MCDMMeasureInfo.class, false, false);

        /**
         * Assigned in initialise, so these stay null until it has run.
         */
        public AttributeEngine<Attributes> _type;
		public AttributeEngine<Attributes> _id;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // Common fields
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// One affectingContexts set is shared by both attribute engines, while each attribute
			// gets its own empty maps of contextual engines and optionality.
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// Type values are validated, compared and copied through an enum engine built on
			// MCDMMeasureType's engine.
			defaultEngine = (TypeEngine)new EnumTypeEngine(MCDMMeasureType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


			
			// The id is handled by a string engine for IEM, with its remaining options left null
			// or false.
			defaultEngine = (TypeEngine)new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            
        }

        @Override
        public MCDMMeasureInfo create()
        {
            // Returns a new instance with both attributes null.
            return new MCDMMeasureInfo();
        }

    }

}
