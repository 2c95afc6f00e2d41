/*
 * Query object that extends FlightOplogQuery with an optional numeric id, stored as a long plus a
 * null flag so that an unset id differs from 0. Each model operation runs the superclass version
 * first and then handles the id through the attribute engine in Engine.instance, whose initialise
 * builds on the inherited engine setup. Equality, validation, copying and deltas all carry the
 * null flag alongside the value; deltas turn the pair into a nullable Long before calling the
 * engine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OplogQuery extends FlightOplogQuery {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_OplogQuery";

	public OplogQuery() {
	}

	/** This method always returns {@link #TYPE_ID}. */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/** Default id for delta policies is the object instance.
	 */
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// The check covers this class and its direct superclass, FlightOplogQuery; for example
		// invokerClass FlightOplogQuery.class yields "_atfcm_OplogQuery", and any other class is
		// answered by the superclass.
		if (invokerClass == OplogQuery.class ||
			invokerClass == OplogQuery.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}

	private long _id;
	/**
	 * Starts true, so a new object reports its id as unset until setId is called.
	 */
	private boolean _idNull = true;
	
	
	/** 
		@see #getId
	 */
	public void setId(long _id) {
		this._id = _id;
		// Any value, including 0, marks the id as set.
		_idNull = false;
	}

	/** <p>
		@return the current value or an exception if one has not been set.
	 * </p><p>
		@throws UndefinedPrimitiveFieldException if the field is not defined.
	 * </p>
		@see #setId
	 */
	public long getId() {
		if (_idNull)
			throw new UndefinedPrimitiveFieldException("id");
		return _id;
	}

	/** Sets the field to the NULL state. */
	public void setIdNull() {
		// Only the flag changes; the old number stays in _id and is carried into copies, but getId
		// throws until a value is set again.
		_idNull = true;
	}

	/** @return <code>true</code> if the field has not been set */
	public boolean isIdNull() {
		return _idNull;
	}

	@Override
	public int hashCode() {
		// The id takes no part in the hash; only the superclass contribution counts.
		int code = super.hashCode();
		return code;
	}

	/** Default behaviour is to map to its specific class type */
	public OplogQuery copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		// The superclass comparison must pass before the id is compared; the engine receives both
		// values together with their null flags.
		if ( ! equals && super.deepEquals(o, context) && o instanceof OplogQuery) {
			OplogQuery that = (OplogQuery) o;
			equals =
				Engine.instance._id.deepEquals(_id,_idNull,that._id,that._idNull,context)
			;
		}
		return equals;
	}

	

		
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// Same visited handling as the superclass: marked before validating, result stored
		// afterwards, reused on any later call in this context.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this,error);
		}
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		// Superclass validation runs first and its error is passed into the merge, so inherited
		// and own errors end up in one ClassTypeValidationError.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		
		
		
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
				emElementErrorsStr, validationErrorsStr);
		return error;
	}
	

	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		// The null flag travels with the value, so the id engine can tell an unset id apart from
		// the number 0.
		errors = AttributeEngine.add(errors,Engine.instance._id.validate(_id,_idNull,context,version));
		return errors;
		
	}
	
	
						
	
	@Override
	public OplogQuery deepCopy(CopyContext context) {
		OplogQuery copy = new OplogQuery();
		// deepCopyAttributes calls the superclass version first, so inherited fields are copied
		// before the id.
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(OplogQuery copy,CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The raw value and the flag are both copied, so an unset id keeps its old number in the
		// copy as well.
		copy._id = _id;
		
		copy._idNull = _idNull;
	}
	
	
	@Override
	public ClassTypeDelta delta(ModelObject o,DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null right side yields only a null-delta with left FALSE and right TRUE.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((OplogQuery) o, context);
				// Null means neither inherited nor own attributes differ, so nothing is built and
				// null is returned.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
				    delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair,delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(OplogQuery that,DeltaContext context) {
		// Starts from the superclass deltas, so the list may hold inherited differences even when
		// the ids match.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// An unset id becomes null and a set one a boxed Long; for example, id 42 set here and
			// unset on the other side compares Long 42 with null.
			deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(_idNull?null:Long.valueOf(_id),that._idNull?null:Long.valueOf(that._id),context));
		} else {
				// With a policy, the id is compared only if the policy lists Attributes.id, using
				// its algorithm; otherwise only the inherited deltas are returned.
				if (classPolicy.containsAttribute(Attributes.id)) {
					TypeDeltaAlgorithm algorithm = classPolicy.
						getTypeDeltaAlgorithm(Attributes.id);
					deltas = AttributeEngine.add(deltas, 
						Engine.instance._id.delta(_idNull?null:Long.valueOf(_id),that._idNull?null:Long.valueOf(that._id),algorithm,context));
				}
			}
		return deltas;
		
	}
	
	

		
	/** Attributes enumeration for class OplogQuery. */
	public static enum Attributes implements Versioned {
		id;

		
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	public boolean isSupportedBy(NMVersion version) {
		boolean supported = true;
		
		// Only this class's own Attributes are checked; the superclass attributes are not
		// consulted here.
		for (Attributes attr : Attributes.values()) {
			supported &= attr.isSupportedBy(version);
		}
		return supported;
	}
	
	
	/** Engine class for OplogQuery.
	 */
	   public static class Engine extends FlightOplogQuery.Engine {
	/**
	 * Single shared engine holding the id attribute engine alongside those inherited from
	 * FlightOplogQuery.Engine.
	 */
	public static final Engine instance = new Engine(OplogQuery.class,false,false);

		
	public AttributeEngine<Attributes> _id;

		
	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract,isFinal);
		}

		
	@Override
	protected void initialise() {
			// The superclass initialise runs first, so inherited attribute engines exist before
			// the id engine is built.
			super.initialise();
			
				HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
				
				// The id is validated and compared through a typedef engine wrapping
				// OplogIdEngine.instance.
				TypeEngine defaultEngine = new TypedefTypeEngine(OplogIdEngine.instance);
				// The contextual maps and the affecting-context set are empty, so the typedef
				// engine applies in every validation context.
				Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
				
				
				Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
				
				
				_id = new AttributeEngine<Attributes>(
					Attributes.id,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
				
			
		}

		
	@Override
	public OplogQuery create() {
			// Overrides the inherited factory so the engine produces OplogQuery instances.
			return new OplogQuery();
		}
		
	}
	   
}
