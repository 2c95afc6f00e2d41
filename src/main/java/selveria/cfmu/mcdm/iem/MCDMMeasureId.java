/*
 * Pairs a measure type, an MCDMMeasureType value, with a String id and connects the pair to the
 * model-object framework for equality, copying, validation and difference reports. Both attributes
 * are object references, so a null value itself marks an attribute as unset and no separate flags
 * are kept. All per-attribute work goes to the two attribute engines on the shared
 * Engine.instance, built in its initialise method. Validation and delta record visited objects in
 * their context and reuse stored results on repeat visits; overloads without a context create a
 * default IEM one.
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
import java.util.Set;

public class MCDMMeasureId implements ModelClass {

	/**
	 * Version unique identifier 
	 */
	private static final long serialVersionUID = 1L;

	/** Type identifier */
	public static final String TYPE_ID = "mcdm_MCDMMeasureId";
	
	public String typeId()
	{ 
		return TYPE_ID; 
	}
	
	/**
	 * Returns the instance itself as its delta identity, not its id string.
	 */
	public Object deltaId() { return this; }
	
	/**
	 * The invoking class is ignored.
	 */
	public String typeId(final Class<?> invokerClass)
	{ 
		return typeId(); 
	}
	
	/**
	 * Empty constructor to create an instance of MCDMMeasureId with all attributes unset.
	 */
	public MCDMMeasureId()
	{
	}
	
	
	/**
	 * No checks are made; null is accepted and stands for the unset state.
	 */
	public void setType(MCDMMeasureType type)
	{
		_type = type;
	}
	
	public MCDMMeasureType getType()
	{
		return _type;
	}
	
	private MCDMMeasureType _type;
	
	
	/**
	 * Stores the reference as given; null leaves id unset.
	 */
	public void setId(String id)
	{
		_id = id;
	}
	
	public String getId()
	{
		return _id;
	}
	
	private String _id;
	
	
	/**
	 * Enumeration class whose values are the names of the attributes within
	 * this class type.
	 */
	public enum Attributes implements Versioned
	{
		/**
		 * The constant names are the keys deltaAttributes passes to a ClassDeltaPolicy and the
		 * names the attribute engines are built with.
		 */
		type,
		id;
	
		/**
		 * Returns true for any version.
		 */
		public boolean isSupportedBy(final NMVersion version)
		{
			// Does not change across versions
			return true;
		}
	} // END of Attributes enum class.
	
	/**
	 * validateClass asks this first; it reports support for every version.
	 */
	public boolean isSupportedBy(final NMVersion version)
	{
		// Does not change across versions
		return true;
	}
	
	/**
	 * Constant hash code for all instances, consistent with deep equality.
	 */
	@Override
	public int hashCode()
	{
		// All instances hash to 0, so hashCode stays consistent with attribute-based equality
		// whatever the field values.
		int code = 0;
		
		return code;
	}
	
	/**
	 * Implements the equals contract for model classes.
	 * @param o - Java Object for equality test.
	 */
	@Override
	public final boolean equals(final Object o)
	{
		// Any object that is not a ComplexModelObject is unequal; otherwise deepEquals runs with a
		// new IEM equality context.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o ,new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}

	/**
	 * Default version for validate calls that supply none.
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
		// Combines IEM, the default validation context and the role into a new context.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	@Override
	public ClassTypeValidationError validate(final ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
		
	@Override
	public final ClassTypeDelta delta(final ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public MCDMMeasureId copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		// The same instance is equal at once; objects of other classes stay unequal.
		boolean equals = this == o;
		
		if (!equals && o instanceof MCDMMeasureId)
		{
			final MCDMMeasureId that = (MCDMMeasureId) o;

			// Type is compared before id, and id is not compared once types differ; how nulls
			// compare is left to the engines.
			equals = Engine.instance._type.deepEquals(_type, that._type, context) &&
					Engine.instance._id.deepEquals(_id, that._id, context);
		}
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// Results are cached per object in the context, so reaching this object twice in one run
		// returns the first result.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Set before validateClass so a re-entry during validation does not start again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, 
			final NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute errors are gathered even when a version error was created; both are merged
		// below.
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		final String[] emElementErrorsStr = null;
		final Map<String,List<ValidationError>> validationErrorsStr = null;
		// This type has no element or extra errors, hence the two null arguments.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, 
			final NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		
		// Each engine validates its own field; AttributeEngine.add merges the result into the
		// list, which starts null.
		errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
		return errors;
	}
	
	@Override
	public MCDMMeasureId deepCopy(final CopyContext context)
	{	
		// Fields of the new instance start null before copying.
		final MCDMMeasureId copy = new MCDMMeasureId(); 
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final MCDMMeasureId copy, final CopyContext context)
	{
		// Each reference goes through its attribute engine's deepCopy with the same context, and
		// the result is cast back to the field's type.
		copy._type = (MCDMMeasureType) Engine.instance._type.deepCopy(_type, context);
		copy._id = (String) Engine.instance._id.deepCopy(_id, context);
	}
	
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// The visit key is the ordered pair of this and the other object.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Get the diff details at this level
			context.setVisited(identityPair);

			// Other object null: the null delta carries left FALSE, right TRUE.
			if (o == null) {
				// Differ
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				// Differ
				delta = new ClassTypeDelta();
				// Type ids differ: only the two ids are recorded.
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Attributes check.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasureId) o, context);
				// No attribute differences gives a null list, leaving delta null.
				if (attributeDeltaList != null) {
					// Differ.
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());				
					// For example, when type matches but id differs, the array has one entry, for
					// id.
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Equal pairs are marked visited but store no details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final MCDMMeasureId that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
	
		// Looked up by TYPE_ID; without a policy both attributes are compared with the engines'
		// default delta.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
		
			// NO POLICY - Defaults to all attributes.
			deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
			
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
		} else {
		
			// POLICY - Only the attributes specified within the policy are included.
			if (classPolicy.containsAttribute(Attributes.type)){
				// Each listed attribute is compared with the algorithm the policy names for it;
				// unlisted attributes are skipped.
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.id)){
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
			}
		}
		return deltas;
	}

	
	/** 
	 * Inner Class (Controller) that contains the engines for this class.
	 */
	public static class Engine extends ClassEngine
	{		
		/**
		 * Shared engine created once when the Engine class is initialised; every instance method
		 * reads _type and _id from it.
		 */
		public static final Engine instance  = new Engine(MCDMMeasureId.class, false, false);
		
		public AttributeEngine<Attributes> _type;
		
		public AttributeEngine<Attributes> _id;
		
		
		protected Engine(final Class<?> type, final boolean isAbstract, boolean isFinal)
		{
			super((Class<? extends ModelObject>) type, isAbstract, isFinal);
		}
	
		@Override
		protected void initialise()
		{
			super.initialise();
			
			final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
					new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Type values are handled by an enum engine built from MCDMMeasureType's own engine
			// instance.
			final TypeEngine defaultEngine = new EnumTypeEngine(MCDMMeasureType.Engine.instance);
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine, 
					contextualEngines, contextualOptionality, affectingContexts);
			
			// Id uses a String engine for the IEM model type; its contextual maps are empty, and
			// affectingContexts is shared with the type attribute.
			final TypeEngine idDefaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
					null, null, false, false, null, null);
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> idContextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> idContextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_id = new AttributeEngine<Attributes>(Attributes.id, false, idDefaultEngine, 
					idContextualEngines, idContextualOptionality, affectingContexts);
			
		}
	
		@Override
		public MCDMMeasureId create()
		{
			// Produces an instance with both attributes null.
			return new MCDMMeasureId();
		}
	
	} // END of Engine.

}
