package selveria.cfmu.cua.domain.instr.qr;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adds lastServiceUsageFileIndex to the inherited state. Of the Attributes constants, only that
 * one is handled in this class.
 */
public class ServiceUsageSynchronisationState extends SynchronisationState {

    /**
     * Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type Id
     */
    public static final String TYPE_ID = "_instr_qr_ServiceUsageSynchronisationState";

    /**
     * Validation attributes enumeration.
     */
    public enum Attributes implements Versioned {
        lastHandledCUAInstantiationTime,
        lastHandledIndexFilename,
        lastHandledIndexOffset,
        lastHandledEventType,
        lastHandledEventId,
        lastHandledTaskId,
        lastHandledQREventType,
        lastHandledQREventId,
        lastHandledQRTaskId,
        lastHandledQRType,
        lastHandledQueryType,
        lastHandledQueryUId,
        lastServiceUsageFileIndex;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns the type identifier for this object type.
     * @return "_instr_qr_ServiceUsageSynchronisationState"
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Return the type identifier to use for delta engine processing.
     * @return the type identifier to use for delta
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Determine the type identifier to expose for a particular class instance.
     * @param invokerClass the class making the call to typeId
     * @return the type identifier to expose
     */
    public String typeId(Class<?> invokerClass) {
        // Calls from this class or its direct superclass get this TYPE_ID. Any other invoker is
        // resolved by the superclass.
        if (invokerClass == ServiceUsageSynchronisationState.class ||
                invokerClass == ServiceUsageSynchronisationState.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /** Setter and getter for lastServiceUsageFileIndex */
    private int _lastServiceUsageFileIndex;
    /**
     * An int cannot be null, so this flag stands for absence. It starts true, so the value is
     * undefined until the setter runs.
     */
    private boolean _lastServiceUsageFileIndexNull = true;
    public void setLastServiceUsageFileIndex(final int theLastServiceUsageFileIndex) { this._lastServiceUsageFileIndex = theLastServiceUsageFileIndex; _lastServiceUsageFileIndexNull = false; }
    public int getLastServiceUsageFileIndex() {
        // Reading an unset index throws rather than returning 0. Check
        // isLastServiceUsageFileIndexNull() first.
        if (_lastServiceUsageFileIndexNull) throw new UndefinedPrimitiveFieldException("lastServiceUsageFileIndex");
        return _lastServiceUsageFileIndex;
    }
    public void setLastServiceUsageFileIndexNull() { _lastServiceUsageFileIndexNull = true; }
    public boolean isLastServiceUsageFileIndexNull() { return _lastServiceUsageFileIndexNull; }

    /**
     * Checks whether this instance is supported by given version.
     * @return <code>true</code>
     */
    public boolean isSupportedBy(NMVersion anotherVersion) {
        return true;
    }

    public ServiceUsageSynchronisationState() {
        super();
    }

    /**
     * @return hash code for this instance
     */
    public int hashCode() {
        // Only inherited state feeds the hash. Instances that differ only in
        // lastServiceUsageFileIndex hash alike.
        int result = super.hashCode();
        return result;
    }

    /**
     * Returns a deep copy of this instance.
     * @return copy of this instance
     */
    public ServiceUsageSynchronisationState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Simply performs a comparison between the fields of two different
     * class instances.
     * @param that - the object being compared
     * @return <code>true</code> if the attribute values of the two objects
     * are the same
     */
    public boolean deepEquals(ComplexModelObject that, EqualsContext cxt) {
        // A reference-equal pair short-circuits. Otherwise the inherited fields must match before
        // the index is compared.
        boolean result = this == that;
        if (!result) {
            if (!super.deepEquals(that, cxt)) {
                return false;
            }
            // If that passes the superclass check but is another class, result stays false.
            if (that instanceof ServiceUsageSynchronisationState) {
                final ServiceUsageSynchronisationState another = (ServiceUsageSynchronisationState)that;
                // The null flags are compared too, so an unset index never equals a stored 0.
                result = Engine.instance._lastServiceUsageFileIndex.deepEquals(_lastServiceUsageFileIndex, _lastServiceUsageFileIndexNull, another._lastServiceUsageFileIndex, another._lastServiceUsageFileIndexNull, cxt);
            }
        }
        return result;
    }

    /**
     * Validates the ServiceUsageSynchronisationState in relation to its role in its parent instance.
     *
     * @param context the ValidateContext.
     * @return an instance of ClassTypeValidationError capturing any
     * errors on the ServiceUsageSynchronisationState instance.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError result = null;
        // An instance seen earlier in this context returns its recorded errors. This stops repeat
        // work and loops through shared references.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    /**
     * Validates the class' specific information.
     *
     * @param context the ValidateContext.
     * @return an instance of ClassTypeValidationError capturing any
     * errors on the ServiceUsageSynchronisationState instance.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Inherited errors come first. The index errors are then merged into the same
        // ClassTypeValidationError.
        ClassTypeValidationError result = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Left null because this class adds no element-level or extra validation errors.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes for the ServiceUsageSynchronisationState instance.
     *
     * @param context the ValidationContext.
     * @return an collection of instances of AttributeValidationError
     * capturing any errors on the ServiceUsageSynchronisationState instance.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> result = null;
        // The null flag is passed along, so optionality is judged on presence and not on the
        // default 0.
        result = AttributeEngine.add(result, Engine.instance._lastServiceUsageFileIndex.validate(_lastServiceUsageFileIndex, _lastServiceUsageFileIndexNull, context, version));
        return result;
    }

    /**
     * @param context the CopyContext to use
     * @return a deep copy of this object
     */
    public ServiceUsageSynchronisationState deepCopy(final CopyContext context) {
        final ServiceUsageSynchronisationState result = new ServiceUsageSynchronisationState();
        deepCopyAttributes(result, context);
        return result;
    }

    /**
     * Copies the attribute values to the supplied reference.
     *
     * @param instance  the object to populate
     * @param context the context to use during the copy
     */
    protected void deepCopyAttributes(final ServiceUsageSynchronisationState instance, final CopyContext context) {
        super.deepCopyAttributes(instance, context);
        // The flag is copied with the value, so an unset index stays unset in the copy.
        instance._lastServiceUsageFileIndex = this._lastServiceUsageFileIndex;
        instance._lastServiceUsageFileIndexNull = this._lastServiceUsageFileIndexNull;
    }

    /**
     * Captures the differences between this instance and that.
     *
     * @param that        the target of the comparison.
     * @param context the object recording the details of objects or attributes
     * processed previously.
     * @return the details of the differences between two instances, or
     * null if there are no differences.
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta result = null;

        final IdentityPair<ModelObject> leftRight = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(leftRight)) {
            result = (ClassTypeDelta)context.getVisitedDetails(leftRight);
        } else {
            context.setVisited(leftRight);
            // A null counterpart is reported as a null delta with no attribute comparison.
            if (that == null) {
                result = new ClassTypeDelta();
				BooleanTypeDelta delta = new BooleanTypeDelta();
				delta.setLeft(Boolean.FALSE);
				delta.setRight(Boolean.TRUE);
				result.setNullDelta(delta);
            } else {
				// Differing type ids are reported alone, before any field is read.
				if (!typeId().equals(that.typeId())) {
					result = new ClassTypeDelta();
					StringTypeDelta stringDelta = new StringTypeDelta();
					stringDelta.setLeft(typeId());
					stringDelta.setRight(that.typeId());
					result.setTypeIdDelta(stringDelta);
				} else {
					// The cast relies on an equal type id meaning that is a
					// ServiceUsageSynchronisationState.
					final List<AttributeDelta> attributeDeltaList = deltaAttributes(
						((ServiceUsageSynchronisationState)that), context);
					if (attributeDeltaList != null) {
						result = new ClassTypeDelta();
						result.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						result.setAttributeDeltas(attributeDeltas);
					}
				}
			}
            // Only a non-null difference is recorded as the visited details for this pair.
            if (result != null) {
                context.setVisitedDetails(leftRight, result);
            }
        }
        return result;
    }

    /**
     * Captures the differences between the attributes within this instance
     * and another.
     *
     * @param that        the target of the comparison.
     * @param context the object recording the details of objects or attributes
     * processed previously.
     * @return a collection of objects capturing the details of the
     * differences between the two instances, null if there are no
     * differences.
     */
    protected List<AttributeDelta> deltaAttributes(final ServiceUsageSynchronisationState that, final DeltaContext context) {
        List<AttributeDelta> result = super.deltaAttributes(that, context);
        // With no policy registered for TYPE_ID, every attribute is compared. With a policy, only
        // the attributes it lists are compared, each with its own algorithm.
        final ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);
        if (classDeltaPolicy == null) {
            // An unset index maps to null, not 0. For example, unset against a stored 0 still
            // yields a delta.
            result = AttributeEngine.add(result, Engine.instance._lastServiceUsageFileIndex.delta((_lastServiceUsageFileIndexNull ? null : Integer.valueOf(_lastServiceUsageFileIndex)), (that._lastServiceUsageFileIndexNull ? null : Integer.valueOf(that._lastServiceUsageFileIndex)), context));
        } else {
            // An attribute missing from the policy is skipped and yields no delta.
            if (classDeltaPolicy.containsAttribute(Attributes.lastServiceUsageFileIndex)) {
                final TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.lastServiceUsageFileIndex);
                result = AttributeEngine.add(result, Engine.instance._lastServiceUsageFileIndex.delta((_lastServiceUsageFileIndexNull ? null : Integer.valueOf(_lastServiceUsageFileIndex)), (that._lastServiceUsageFileIndexNull ? null : Integer.valueOf(that._lastServiceUsageFileIndex)), algorithm, context));
            }
        }
        return result;
    }

    /**
     * Engine determining the operations required to process
     * instances of ServiceUsageSynchronisationState class type.
     */
    public static class Engine extends SynchronisationState.Engine {

        /**
         * Singleton Engine instance
         */
        public static final selveria.cfmu.cua.domain.instr.qr.ServiceUsageSynchronisationState.Engine instance = new selveria.cfmu.cua.domain.instr.qr.ServiceUsageSynchronisationState.Engine(selveria.cfmu.cua.domain.instr.qr.ServiceUsageSynchronisationState.class, false, false);

        /**
         * Attribute engines adjust depending on attributes
         */
        public AttributeEngine<ServiceUsageSynchronisationState.Attributes> _lastServiceUsageFileIndex;

        /**
         * Protected constructor to restrict instantiation.
         * @param type the type of instances to respond to
         * @param isAbstract <code>true</code> if the type is
         * an abstract one
         * @param isFinal <code>true</code> if the type is
         * a final one
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The index is compared and validated as a plain int.
            final TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The maps and set are left empty, so no context-specific engine or optionality is
            // registered for this attribute.
            _lastServiceUsageFileIndex = new AttributeEngine<ServiceUsageSynchronisationState.Attributes>(Attributes.lastServiceUsageFileIndex, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Creates an instance of ServiceUsageSynchronisationState.
         * @return an instance of ServiceUsageSynchronisationState.
         */
        public ServiceUsageSynchronisationState create() {
            return new ServiceUsageSynchronisationState();
        }
    }

}
