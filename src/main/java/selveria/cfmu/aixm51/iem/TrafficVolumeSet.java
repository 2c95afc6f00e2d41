/*
 * Defines a feature type that adds nothing of its own to Feature and is typed by
 * TrafficVolumeSetTimeSlice. Copy, equality, validation and delta each hand the shared attributes
 * to the superclass, then add only a type check or the type id. Validation and delta record their
 * progress in the passed context: validation under this object, delta under the identity pair of
 * both objects. An object reached again in the same walk is therefore not processed a second time.
 * The nested Engine singleton creates new instances.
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

public class TrafficVolumeSet
		extends Feature<TrafficVolumeSetTimeSlice>
{
	private static final long serialVersionUID = 1;
	
   	public static final String TYPE_ID = "aixm51_TrafficVolumeSet";
	
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	
	@Override
	public Object deltaId() {
		return this;
	}
	
	@Override
	public String typeId(Class<?> invokerClass) {
		// Only a call made on behalf of this class or its direct superclass gets TYPE_ID. Any
		// other invoker class gets the superclass's answer, so a Feature.class invoker still sees
		// this type's id.
		return (invokerClass != TrafficVolumeSet.class &&
				invokerClass != TrafficVolumeSet.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
	}
	
	@Override
	public int hashCode() {
		int result = 0;
		// The hash comes only from the superclass. This agrees with deepEquals, which adds only a
		// type check, so equal objects still hash alike.
		result += super.hashCode();
		return result;
	}

	// copy()		
	public TrafficVolumeSet copy() {
		// Each call starts a fresh IEM copy context, so no visited state is shared with other
		// copies.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}	
	
	
	// equals()
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Same reference means equal at once. Otherwise the superclass comparison runs first and
		// the instanceof check decides last.
		boolean result = (this == o);

		if (!result) {
			if (super.deepEquals(o,context)) {

				if (o instanceof TrafficVolumeSet) {
					result = true;
				}
			}
		}
		return result;
	}
    
	
	// validate()
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError result = null;
		// A second visit in the same context returns the details stored the first time instead of
		// validating again.
		if (context.wasVisited(this)) {
			result = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// The object is marked before validateClass runs. A path that leads back here during
			// that call therefore does not re-enter validation.
			context.setVisited(this);
			result = this.validateClass(context, version);
			context.setVisitedDetails(this, result);
		}
		return result;
	}
	
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError example = super.validateClass(context, version);
		List<AttributeValidationError> attrs = validateAttributes(context, version);

		String[] emElemErr = null;
		Map<String,List<ValidationError>> validationErrors = null;
		// Since attrs is always null and no element errors are given, only the superclass result
		// and the type id reach the merge.
		return ClassTypeEngine.add(this.typeId(), example, attrs, emElemErr, validationErrors);
	}

	
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// There are no attributes beyond the inherited ones, so this always returns null.
		List<AttributeValidationError> result = null;
		return result;
	}

	
	// deepCopy()
	@Override
	public TrafficVolumeSet deepCopy(CopyContext context) {
		// A fresh instance is filled by deepCopyAttributes, which copies only the inherited state.
		TrafficVolumeSet result = new TrafficVolumeSet();
		deepCopyAttributes(result, context);
		return result;
	}
	
	// deepCopyAttributes()
	protected void deepCopyAttributes(TrafficVolumeSet result, CopyContext context) {
		super.deepCopyAttributes(result, context);
		
	}
	
	// delta()
	@Override
	public ClassTypeDelta delta(ModelObject that, DeltaContext context){
		ClassTypeDelta result = null;
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(pair)) {
			result = (ClassTypeDelta) context.getVisitedDetails(pair);
		}
		else {
			// The pair is marked before comparing, so a cycle back to the same pair does not
			// recurse without end.
			context.setVisited(pair);
							
			// A missing other object is reported as a null delta, with left FALSE and right TRUE.
			if (that == null) {
				result = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(that.typeId())) {
				result = new ClassTypeDelta();
				StringTypeDelta delta = new StringTypeDelta();
				delta.setLeft(typeId());
				delta.setRight(that.typeId());
				result.setTypeIdDelta(delta);
			}
			else {
				// The cast relies on equal type ids meaning the other object is a
				// TrafficVolumeSet.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TrafficVolumeSet) that, context);
				// A null list means no attribute differs, so the result stays null.
				if (attributeDeltaList != null) {
					result = new ClassTypeDelta();
					result.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltaArray = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltaArray);
					result.setAttributeDeltas(attributeDeltaArray);
				}
			}
			
			// Only a found difference is stored as the pair's details.
			if (result != null) {
				context.setVisitedDetails(pair, result);
			}
		}
		
		return result;
	}
	
	
	protected List<AttributeDelta> deltaAttributes(TrafficVolumeSet that, DeltaContext context){
		
		List<AttributeDelta> result = super.deltaAttributes(that, context);
		

		return result;
	}
	
	
	/**
	 * These names cover the inherited attributes only. Every constant reports support for any
	 * version.
	 */
	public static enum Attributes implements Versioned {
			
			gmlIdentifier,
			gmlId,
			lifeTime,
			timeSlices;

			@Override
			public boolean isSupportedBy(NMVersion version) {
				return true;
			}
    };
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Engine for <code>TrafficVolumeSet</code> instances.
	 * 
	 * @see TrafficVolumeSet
	 *  
	 */	 
	public static class Engine
	extends Feature.Engine {
		
		/**
		 * A singleton engine instance for TrafficVolumeSet
		 */
		public static final TrafficVolumeSet.Engine instance = new Engine(TrafficVolumeSet.class, false, false);
		
		
		/**
		 * Constructor for TrafficVolumeSet Engine.
		 * 
		 * @param type
		 *            The type of the data bearing classes for which this engine implements the behaviour.
		 * 
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// Builds the singleton; the flags passed by instance mark the type as neither abstract
			// nor final.
			super(type, isAbstract, isFinal);
		}
		
		protected void initialise(){
			super.initialise();
		}
		
		@Override
		public TrafficVolumeSet create() {
			// Returns an empty instance; all state is inherited from Feature.
			return new TrafficVolumeSet();
		}
	}
}
