/*
 * Models a QR message as a single byte-array attribute and gives it value equality, copying,
 * validation and delta computation for the IEM exchange model. Each operation hands the field to
 * the AttributeEngine held by the nested Engine singleton, which initialise builds as an
 * array-of-bytes engine. Validation and delta keep visited-object records in their context
 * objects, so a shared or cyclic graph is handled once per object or pair. Every version is
 * supported, both by the class and by its one attribute.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ByteTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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

public class QRMessage implements ModelClass {    
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_qr_QRMessage";

    /**
     * Default constructor
     */
    public QRMessage() {

    }

    /**
     * Every instance reports the same constant type id, and delta compares it with the other
     * object's type id.
     */
    public String typeId() {return TYPE_ID;}

    /**
     * Delta identity is the object itself.
     */
    public Object deltaId() {return this;}

    public String typeId(Class<?> invokerClass) {return typeId();}

    // bytes: byte[]
    private byte[] _bytes;

    // attribute: bytes
    public void setBytes(byte[] _bytes) { this._bytes = _bytes; }
    // attribute: bytes
    public byte[] getBytes() { return _bytes; }

    /**
     * Always 0, so equal objects always share a hash code; equality is decided entirely by
     * deepEquals.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Any object that is not a ComplexModelObject, including null, is unequal; otherwise the
     * comparison runs with a fresh IEM EqualsContext.
     */
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }

    /**
     * Version 24.0.0 is the default for the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a fresh IEM context with the default validation context and the given role, so no
     * visited state carries over from earlier calls.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public QRMessage copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits; otherwise only another QRMessage can be equal, and the byte arrays
     * are compared through the attribute engine rather than by reference.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof QRMessage)) {
            final QRMessage that = (QRMessage) o;
            equals = (Engine.instance._bytes.deepEquals(this._bytes, that._bytes, context));
        }
        return equals;
    }

    /**
     * On a repeat visit the error cached by the first visit is returned, which stops cyclic graphs
     * from recursing without end. The object is marked visited before validateClass runs, so a
     * re-entry during validation sees the mark.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;

    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so this branch adds no error in this class.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        final List<AttributeValidationError> errorsToReturn;
        errorsToReturn = attributeValidationErrorList;
        // Merges the class-level error (null here unless the version check failed) with the
        // attribute errors; the element and map error inputs are always null.
        return ClassTypeEngine.add(typeId(),error,errorsToReturn,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The error list starts null and is passed to AttributeEngine.add with the bytes
        // attribute's validation result.
        errors = AttributeEngine.add(errors,Engine.instance._bytes.validate(_bytes, context, version)); 
        return errors;
    }

    // Deep Copy method
    public QRMessage deepCopy(CopyContext context) {
        // The copy is created empty and then filled, so the byte array comes from the engine's
        // deepCopy rather than being shared by reference.
        final QRMessage copy = new QRMessage();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(final QRMessage copy, CopyContext context) {
        // The cast is needed because the engine's deepCopy returns a general type.
        copy._bytes = (byte[]) Engine.instance._bytes.deepCopy(this._bytes,context);
    }

    public ClassTypeDelta delta(final ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, other) pair, so comparing the same two objects twice in
        // one context reuses the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other side yields a null delta with left FALSE and right TRUE instead of an
            // attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is safe because the type ids matched. A null list from deltaAttributes
                // leaves delta null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((QRMessage) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }
            // Only non-null deltas are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final QRMessage that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy registered for TYPE_ID, bytes is compared with the engine's default
        // algorithm. With a policy, bytes is compared only if the policy names it, using the
        // algorithm it gives, and otherwise the list stays null.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._bytes.delta(this._bytes,that._bytes, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.bytes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bytes);
                deltas = AttributeEngine.add(deltas,Engine.instance._bytes.delta(this._bytes,that._bytes, algorithm, context));
            }
        }
        return deltas;
    }
        
    public static class Engine extends ClassEngine {
        /**
         * Shared engine used by every QRMessage method that touches bytes; it is neither abstract
         * nor final.
         */
        public static final Engine instance = new Engine(QRMessage.class, false, false);
        /**
         * Null until initialise runs, and the QRMessage methods dereference it, so initialise must
         * have run before any of them is called.
         */
        public AttributeEngine<Attributes> _bytes;

        // never use the default constructor, this is internal
        protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            // The bytes attribute is an array engine whose elements are byte engines.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ByteTypeEngine(null, null, false, false));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
             // The contextual engine and optionality maps and the affecting-context set are all
             // empty, so defaultEngine is the only engine given for bytes.
             _bytes = new AttributeEngine<Attributes>(Attributes.bytes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a fresh instance with bytes unset.
         */
        public QRMessage create() {
            return new QRMessage();
        }
        
    }

    public static enum Attributes implements Versioned {
        bytes;                      // byte[]
        /**
         * The bytes attribute is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version supports the class, so validateClass never records an unsupported-version
     * error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

}
