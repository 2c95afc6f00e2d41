/*
 * Defines the data model object for an RPL message: a nullable boolean flag plus a range, an RFPD
 * id and three status enums, each held in a field with a getter and setter. Equality, validation,
 * deep copy and delta all work the same way. Each one walks the six attributes in a fixed order
 * and hands every value to the matching AttributeEngine held by the Engine singleton. Validation
 * and delta record each object, or each pair of objects, they have visited in the context they are
 * given, so a later visit returns the stored result instead of recomputing it. When a
 * ClassDeltaPolicy is registered under this type id, the delta compares only the attributes that
 * the policy names.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class RplMessage implements ModelClass {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_rpl_RplMessage";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the instance itself, so delta matching identifies this message by object identity
	 * rather than by any attribute value.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * A primitive boolean cannot be null, so this value only counts while _isARplNull is false.
	 * Every operation in the class reads the two fields together.
	 */
	private boolean _isARpl;

	/**
	 * Starts as true, so a new message reads as unset and getIsARpl throws until setIsARpl is
	 * called.
	 */
	private boolean _isARplNull = true;

	/**
	 * Sets _isARpl to the specified value. Also sets _isARplNull to false.
	 * 
	 * @param _isARpl
	 *            The new value for _isARpl.
	 */
	public void setIsARpl(boolean _isARpl) {
		this._isARpl = _isARpl;
		_isARplNull = false;
	}

	/**
	 * Returns _isARpl if it has been set. Otherwise throws an
	 * {@link UndefinedPrimitiveFieldException}.
	 * 
	 * @return Returns _isARpl.
	 */
	public boolean getIsARpl() {
		// For example, on a freshly created message this throws. After setIsARpl(false) it returns
		// false. After setIsARplNull() it throws again.
		if (_isARplNull) {
			throw new UndefinedPrimitiveFieldException("isARpl");
		} else {
			return _isARpl;
		}
	}

	/**
	 * Sets _isARpl as being null.
	 * 
	 */
	public void setIsARplNull() {
		// Leaves the old _isARpl value in place. The getter, deepEquals, validation, copy and
		// delta all receive the flag as well, so the stale value is never read as meaningful.
		_isARplNull = true;
	}

	/**
	 * Returns true if _isARpl is null.
	 * 
	 * @return true if _isARpl is null.
	 */
	public boolean isIsARplNull() {
		return _isARplNull;
	}

	private Range _range;

	/**
	 * Sets _range to the specified value.
	 * 
	 * @param _range
	 *            The new value for _range.
	 */
	public void setRange(Range _range) {
		this._range = _range;
	}

	/**
	 * Returns the value for _range.
	 * 
	 * @return Returns _range.
	 */
	public Range getRange() {
		return _range;
	}

	private RfpdId _rfpdId;

	/**
	 * Sets _rfpdId to the specified value.
	 * 
	 * @param _rfpdId
	 *            The new value for _rfpdId.
	 */
	public void setRfpdId(RfpdId _rfpdId) {
		this._rfpdId = _rfpdId;
	}

	/**
	 * Returns the value for _rfpdId.
	 * 
	 * @return Returns _rfpdId.
	 */
	public RfpdId getRfpdId() {
		return _rfpdId;
	}

	private RplEditStatus _editStatus;

	/**
	 * Sets _editStatus to the specified value.
	 * 
	 * @param _editStatus
	 *            The new value for _editStatus.
	 */
	public void setEditStatus(RplEditStatus _editStatus) {
		this._editStatus = _editStatus;
	}

	/**
	 * Returns the value for _editStatus.
	 * 
	 * @return Returns _editStatus.
	 */
	public RplEditStatus getEditStatus() {
		return _editStatus;
	}

	private RplPreProcessStatus _preProcessStatus;

	/**
	 * Sets _preProcessStatus to the specified value.
	 * 
	 * @param _preProcessStatus
	 *            The new value for _preProcessStatus.
	 */
	public void setPreProcessStatus(RplPreProcessStatus _preProcessStatus) {
		this._preProcessStatus = _preProcessStatus;
	}

	/**
	 * Returns the value for _preProcessStatus.
	 * 
	 * @return Returns _preProcessStatus.
	 */
	public RplPreProcessStatus getPreProcessStatus() {
		return _preProcessStatus;
	}

	private RplRfpdStatus _rfpdStatus;

	/**
	 * Sets _rfpdStatus to the specified value.
	 * 
	 * @param _rfpdStatus
	 *            The new value for _rfpdStatus.
	 */
	public void setRfpdStatus(RplRfpdStatus _rfpdStatus) {
		this._rfpdStatus = _rfpdStatus;
	}

	/**
	 * Returns the value for _rfpdStatus.
	 * 
	 * @return Returns _rfpdStatus.
	 */
	public RplRfpdStatus getRfpdStatus() {
		return _rfpdStatus;
	}

	@Override
	public int hashCode() {
		// Returns 0 for every instance, so any two messages that deepEquals treats as equal also
		// share a hash code.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Any ComplexModelObject is passed on, but deepEquals still returns false unless the
		// argument is this same instance or an RplMessage.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	/**
	 * Version 24.0.0 is used by the validate overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Wraps the role in a new IEM context under the default validation context, so no visited
	 * state from any earlier validation is reused.
	 */
	public final ClassTypeValidationError validate(final String role, NMVersion version) {	return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role), version);	}

	public ClassTypeValidationError validate(ValidateContext context) {	return validate(context, CURRENT_VERSION); }

	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}

	public RplMessage copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Compares this with o attribute by attribute.
	 * 
	 * @param o The object to compare this with.
	 * @param context The context.
	 * @return true if this is structurally equal to o.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The identity check short-circuits the comparison. The && chain then stops at the first
		// attribute whose engine reports a difference, so later attributes are not compared.
		boolean equals = this == o;
		if (!equals && (o instanceof RplMessage)) {
			RplMessage that = (RplMessage)o;
			equals = Engine.instance._isARpl.deepEquals(_isARpl,_isARplNull,that._isARpl,that._isARplNull,context) && Engine.instance._range.deepEquals(_range,that._range,context) && Engine.instance._rfpdId.deepEquals(_rfpdId,that._rfpdId,context) && Engine.instance._editStatus.deepEquals(_editStatus,that._editStatus,context) && Engine.instance._preProcessStatus.deepEquals(_preProcessStatus,that._preProcessStatus,context) && Engine.instance._rfpdStatus.deepEquals(_rfpdStatus,that._rfpdStatus,context);
		}
		return equals;
	}

	/**
	 * Called to self-validate an object against the specified context and version.
	 *
	 * @param context The validation context.
	 * @param version The version to validate against.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked as visited before validateClass runs, and its result is stored
		// afterwards. A message reached again in the same context returns the stored error instead
		// of being validated a second time.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this,error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy, as defined in this class, returns true for any version. This error
		// therefore stays null, and only attribute errors shape the result.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
		// ClassTypeEngine.add combines the class-level error, the attribute errors and the two
		// null element maps under this type id into the value that is returned.
		return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;	
		// The list starts as null, and each AttributeEngine.add result replaces it. The errors are
		// gathered in the same attribute order that deepEquals and deltaAttributes use.
		errors = AttributeEngine.add(errors, Engine.instance._isARpl.validate(_isARpl,_isARplNull,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._range.validate(_range,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._rfpdId.validate(_rfpdId,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._editStatus.validate(_editStatus,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._preProcessStatus.validate(_preProcessStatus,context,version));
		errors = AttributeEngine.add(errors, Engine.instance._rfpdStatus.validate(_rfpdStatus,context,version));
		return errors;
	}

	/**
	 * Called to create a deep copy of this object in the specified context.
	 */
	public RplMessage deepCopy(CopyContext context) {
		// The fresh instance starts with _isARplNull true, but deepCopyAttributes overwrites every
		// field, including that flag.
		RplMessage copy = new RplMessage();
		deepCopyAttributes(copy,context);
		return copy;
	}
	
	protected void deepCopyAttributes(RplMessage copy, CopyContext context) {
		// The primitive and its flag are copied directly. An unset flag therefore stays unset in
		// the copy, with the stale value carried along.
		copy._isARpl = _isARpl;
		copy._isARplNull = _isARplNull;
		// Reference attributes go through their engines with the same CopyContext, and the results
		// are cast back to the field types.
		copy._range = (Range)Engine.instance._range.deepCopy(_range,context);
		copy._rfpdId = (RfpdId)Engine.instance._rfpdId.deepCopy(_rfpdId,context);
		copy._editStatus = (RplEditStatus)Engine.instance._editStatus.deepCopy(_editStatus,context);
		copy._preProcessStatus = (RplPreProcessStatus)Engine.instance._preProcessStatus.deepCopy(_preProcessStatus,context);
		copy._rfpdStatus = (RplRfpdStatus)Engine.instance._rfpdStatus.deepCopy(_rfpdStatus,context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the pair (this, o), so this message compared against two different
        // objects gives two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null comparand gives a delta that holds only a null delta, with left false for
            // this side and right true for the null side. No attributes are compared.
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
                // The cast relies on o having the same type id as this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RplMessage)o, context);
                // A null list means no attribute produced a delta. In that case delta stays null
                // and the two messages count as having no difference.
                if (attributeDeltaList != null) {
            		delta = new ClassTypeDelta();
                	delta.setTypeId(typeId());
                	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                	attributeDeltaList.toArray(attributeDeltas);
                	delta.setAttributeDeltas(attributeDeltas);
				}
            }
            // Only a non-null delta is stored, so a pair with no differences leaves the visited
            // mark set but no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
	}

	protected List<AttributeDelta> deltaAttributes(RplMessage that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
		// The policy is looked up by a string equal to TYPE_ID. When no policy is registered, all
		// six attributes are compared with their default algorithms.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("_flight_rpl_RplMessage");
		if (classPolicy == null) {
			// The flag decides whether each side is passed as null or as a boxed Boolean. For
			// example, an unset flag compared with a flag set to true compares null against TRUE.
			deltas = AttributeEngine.add(deltas, Engine.instance._isARpl.delta(_isARplNull ? null : Boolean.valueOf(_isARpl), that._isARplNull ? null : Boolean.valueOf(that._isARpl),context));
			deltas = AttributeEngine.add(deltas, Engine.instance._range.delta(_range,that._range,context));
			deltas = AttributeEngine.add(deltas, Engine.instance._rfpdId.delta(_rfpdId,that._rfpdId,context));
			deltas = AttributeEngine.add(deltas, Engine.instance._editStatus.delta(_editStatus,that._editStatus,context));
			deltas = AttributeEngine.add(deltas, Engine.instance._preProcessStatus.delta(_preProcessStatus,that._preProcessStatus,context));
			deltas = AttributeEngine.add(deltas, Engine.instance._rfpdStatus.delta(_rfpdStatus,that._rfpdStatus,context));
		} else {
		    {
               // Under a policy, an attribute is compared only if the policy contains it, using
               // the algorithm the policy gives for it. Any attribute the policy leaves out adds
               // no delta.
               if (classPolicy.containsAttribute(RplMessage.Attributes.isARpl)) {
            	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RplMessage.Attributes.isARpl);
                  deltas = AttributeEngine.add(deltas, Engine.instance._isARpl.delta(_isARplNull ? null : Boolean.valueOf(_isARpl), that._isARplNull ? null : Boolean.valueOf(that._isARpl),algorithm,context));
               }
            }
            {
               if (classPolicy.containsAttribute(RplMessage.Attributes.range)) {
            	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RplMessage.Attributes.range);
                  deltas = AttributeEngine.add(deltas, Engine.instance._range.delta(_range,that._range,algorithm,context));
               }
            }
            {
               if (classPolicy.containsAttribute(RplMessage.Attributes.rfpdId)) {
            	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RplMessage.Attributes.rfpdId);
                  deltas = AttributeEngine.add(deltas, Engine.instance._rfpdId.delta(_rfpdId,that._rfpdId,algorithm,context));
               }
            }
            {
               if (classPolicy.containsAttribute(RplMessage.Attributes.editStatus)) {
            	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RplMessage.Attributes.editStatus);
                  deltas = AttributeEngine.add(deltas, Engine.instance._editStatus.delta(_editStatus,that._editStatus,algorithm,context));
               }
            }
            {
               if (classPolicy.containsAttribute(RplMessage.Attributes.preProcessStatus)) {
            	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RplMessage.Attributes.preProcessStatus);
                  deltas = AttributeEngine.add(deltas, Engine.instance._preProcessStatus.delta(_preProcessStatus,that._preProcessStatus,algorithm,context));
               }
            }
            {
               if (classPolicy.containsAttribute(RplMessage.Attributes.rfpdStatus)) {
            	  TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RplMessage.Attributes.rfpdStatus);
                  deltas = AttributeEngine.add(deltas, Engine.instance._rfpdStatus.delta(_rfpdStatus,that._rfpdStatus,algorithm,context));
               }
            }
		}
		return deltas;
	}

	/**
	 * Each constant names one attribute and serves as the key for ClassDeltaPolicy lookups. Every
	 * constant is supported by any version.
	 */
	public enum Attributes implements Versioned { isARpl,range,rfpdId,editStatus,preProcessStatus,rfpdStatus;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static class Engine extends ClassEngine {

		/**
		 * This shared singleton holds the per-attribute engines that every RplMessage method
		 * reaches through Engine.instance.
		 */
		public static final Engine instance = new Engine(RplMessage.class, false, false);

		public AttributeEngine<Attributes> _isARpl;
		public AttributeEngine<Attributes> _range;
		public AttributeEngine<Attributes> _rfpdId;
		public AttributeEngine<Attributes> _editStatus;
		public AttributeEngine<Attributes> _preProcessStatus;
		public AttributeEngine<Attributes> _rfpdStatus;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// A single affectingContexts set is shared by all six attribute engines. Each
			// attribute, by contrast, gets its own new maps of contextual engines and optionality.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new BooleanTypeEngine();
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// The boolean attribute uses a BooleanTypeEngine. Range and RfpdId wrap their own
			// class engines in ClassTypeEngine, and the three statuses wrap their enum engines in
			// EnumTypeEngine.
			_isARpl = new AttributeEngine<Attributes>(Attributes.isARpl,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ClassTypeEngine(Range.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_range = new AttributeEngine<Attributes>(Attributes.range,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new ClassTypeEngine(RfpdId.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_rfpdId = new AttributeEngine<Attributes>(Attributes.rfpdId,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new EnumTypeEngine(RplEditStatus.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_editStatus = new AttributeEngine<Attributes>(Attributes.editStatus,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new EnumTypeEngine(RplPreProcessStatus.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_preProcessStatus = new AttributeEngine<Attributes>(Attributes.preProcessStatus,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine = new EnumTypeEngine(RplRfpdStatus.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_rfpdStatus = new AttributeEngine<Attributes>(Attributes.rfpdStatus,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
		}

	/**
	 * Factory method on the engine that returns a new, empty RplMessage with its flag unset.
	 */
	public RplMessage create(){
		return new RplMessage();
	}
}

}
