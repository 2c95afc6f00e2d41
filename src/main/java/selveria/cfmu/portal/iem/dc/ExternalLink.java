/*
 * ExternalLink is a model object that holds a URI string and two optional boolean flags. Each
 * boolean is paired with a "Null" flag that marks it as undefined. The nested Engine singleton
 * builds one AttributeEngine per attribute in initialise. deepEquals, validate, deepCopy and delta
 * pass each field through its matching attribute engine, after first delegating to the Link
 * superclass for inherited state. validate and delta record visited objects or pairs in their
 * context, so a repeated reference reuses the stored result instead of recursing again. Delta
 * either compares every attribute, or, when the context holds a class policy for this type id,
 * only the attributes that policy names.
 */
package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public final class ExternalLink extends Link {

    private static final long serialVersionUID = 1L;

    // Type identifier
    public static final String TYPE_ID = "portal_dc_ExternalLink";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct ExternalLink instances never
     * share a delta id, even if their fields match.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of ExternalLink or its direct superclass, and
        // defers to Link for any other invoker. For example, passing
        // ExternalLink.class.getSuperclass() yields "portal_dc_ExternalLink", while an unrelated
        // class gets whatever Link.typeId returns.
        return (invokerClass == ExternalLink.class ||
                invokerClass == ExternalLink.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    // Fields
    private String _uri;

    /**
     * Each primitive flag pairs with a Null marker that starts true, so a freshly built object
     * reports both booleans as undefined until a setter is called.
     */
    private boolean _redirectExternal;
    private boolean _redirectExternalNull = true;

    private boolean _symbolic;
    private boolean _symbolicNull = true;

    public void setUri(String v) {
        _uri = v;
    }

    public String getUri() {
        return _uri;
    }

    public void setRedirectExternal(boolean v) {
        _redirectExternal = v;
        _redirectExternalNull = false;
    }

    public boolean getRedirectExternal() {
        // Reading an undefined flag throws rather than returning the default false, so callers
        // should check isRedirectExternalNull first.
        if (_redirectExternalNull) {
            throw new UndefinedPrimitiveFieldException("redirectExternal");
        }
        return _redirectExternal;
    }

    /**
     * Only the marker changes; the stored boolean keeps its old value but is ignored by the
     * getter, equality and delta code while the marker is set.
     */
    public void setRedirectExternalNull() {
        _redirectExternalNull = true;
    }

    public boolean isRedirectExternalNull() {
        return _redirectExternalNull;
    }

    public void setSymbolic(boolean v) {
        _symbolic = v;
        _symbolicNull = false;
    }

    public boolean getSymbolic() {
        // Same rule as redirectExternal: an undefined symbolic flag throws instead of reading as
        // false.
        if (_symbolicNull) {
            throw new UndefinedPrimitiveFieldException("symbolic");
        }
        return _symbolic;
    }

    public void setSymbolicNull() {
        _symbolicNull = true;
    }

    public boolean isSymbolicNull() {
        return _symbolicNull;
    }

    @Override
    public int hashCode() {
        // The hash comes solely from inherited state; uri and the two flags play no part in it.
        int code = super.hashCode();

        return code;
    }

    @Override
    public ExternalLink copy() {

        // Each call starts a fresh IEM copy context, so no copy state is shared between separate
        // copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check short-circuits. Otherwise equality needs the inherited attributes to
        // match, the other object to be an ExternalLink, and all three fields to match. Booleans
        // are compared together with their Null markers, so an unset flag is not treated as plain
        // false.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && o instanceof ExternalLink) {
            ExternalLink that = (ExternalLink) o;
            equals =
                    Engine.instance._uri.deepEquals(this._uri, that._uri, context) &&
                            Engine.instance._redirectExternal.deepEquals(
                                    this._redirectExternal, this._redirectExternalNull, that._redirectExternal,
                                    that._redirectExternalNull, context) &&
                            Engine.instance._symbolic.deepEquals(this._symbolic, this._symbolicNull, that._symbolic,
                                    that._symbolicNull, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference cycle leading
        // back here does not validate it again. The stored error is reused on later visits.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        final ClassTypeValidationError error =
                super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        // This class adds no element-level or keyed errors, so both of those arguments are null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // The list starts null and is threaded through AttributeEngine.add once per attribute. The
        // result is whatever add builds from the three attribute checks.
        List<AttributeValidationError> errors = null;

        errors =
                AttributeEngine.add(errors, Engine.instance._uri.validate(_uri, context, version));

        errors =
                AttributeEngine.add(errors, Engine.instance._redirectExternal.validate(_redirectExternal,
                        _redirectExternalNull, context,
                        version));

        errors =
                AttributeEngine.add(errors, Engine.instance._symbolic.validate(_symbolic,
                        _symbolicNull, context, version));

        return errors;
    }

    @Override
    public ExternalLink deepCopy(CopyContext context) {
        // A blank instance is created and then filled in; the superclass attributes are copied
        // first, inside deepCopyAttributes.
        ExternalLink copy = new ExternalLink();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ExternalLink copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Only uri goes through its type engine. Both booleans are copied directly along with
        // their Null markers, so an undefined flag stays undefined in the copy.
        copy._uri = (String) Engine.instance._uri.deepCopy(this._uri, context);
        copy._redirectExternal = this._redirectExternal;
        copy._redirectExternalNull = this._redirectExternalNull;
        copy._symbolic = this._symbolic;
        copy._symbolicNull = this._symbolicNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair (this, o), so the same left object compared against two
        // different right objects is tracked separately.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields a null-ness delta, false on this side and true on the
            // other, and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((ExternalLink) o, context);
                // A null list means no attribute differed, so delta stays null and the caller sees
                // no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details; the pair is marked visited either
            // way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ExternalLink that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas =
                super.deltaAttributes(that, context);
        // The policy is looked up by this class's type id. Without one, every attribute is
        // compared with its engine's default delta.
        final ClassDeltaPolicy classPolicy =
                context.getPolicy(ExternalLink.TYPE_ID);
        if (null == classPolicy) {
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._uri.delta(this._uri,
                            that._uri, context));

            deltas =
                    AttributeEngine.add(deltas, Engine.instance._redirectExternal.delta(this._redirectExternalNull ? null
                                    : this._redirectExternal,
                            that._redirectExternalNull ? null
                                    : that._redirectExternal,
                            context));

            deltas =
                    AttributeEngine.add(deltas, Engine.instance._symbolic.delta(this._symbolicNull ? null
                                    : this._symbolic,
                            that._symbolicNull ? null : that._symbolic,
                            context));

        } else {
            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy assigns; any attribute it leaves out produces no delta.
            if (classPolicy.containsAttribute(Attributes.uri)) {
                final TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.uri);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._uri.delta(this._uri,
                                that._uri, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.redirectExternal)) {
                final TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.redirectExternal);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._redirectExternal.delta(this._redirectExternalNull ?
                                        null : this._redirectExternal,
                                that._redirectExternalNull ? null
                                        : that._redirectExternal,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.symbolic)) {
                final TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.symbolic);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._symbolic.delta(this._symbolicNull ? null
                                : this._symbolic, that._symbolicNull ? null
                                : that._symbolic, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * The constants name the attributes for the per-attribute engines and the delta-policy
     * lookups. Every constant reports support for any NMVersion.
     */
    public enum Attributes implements Versioned {
        uri, redirectExternal, symbolic;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class as a whole is reported as supported in every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * The Engine holds the per-attribute engines that the instance methods reach through
     * Engine.instance.
     */
    public static final class Engine extends Link.Engine {
        // instance for this type engine
        public static final Engine instance =
                new Engine(ExternalLink.class, false, true);

        /**
         * These fields stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _uri;
        public AttributeEngine<Attributes> _redirectExternal;
        public AttributeEngine<Attributes> _symbolic;

        protected Engine(Class<?> thisClass, boolean abstractType,
                         boolean finalType) {
            super(thisClass, abstractType, finalType);
        }

        /**
         * Initialise contextual information for attributes belonging to this
         * class.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // One empty set is shared by all three attribute engines as their affecting contexts.
            final HashSet<ValidationContext> affectingContexts =
                    new HashSet<ValidationContext>();

            // uri uses a string engine for the IEM model. Its contextual engine and optionality
            // maps start empty, so no context-specific override is registered.
            final TypeEngine defaultEngine =
                    new StringTypeEngine(ExchangeModelType.IEM, null, null,
                            false, false, null, null);
            final Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _uri = new AttributeEngine<Attributes>(Attributes.uri, false,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // Both boolean attributes get their own BooleanTypeEngine and their own empty
            // contextual maps, built the same way as for uri.
            final TypeEngine redirectExternalEngine =
                    new BooleanTypeEngine();
            final Map<ValidationContext, TypeEngine> redirectExternalContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> redirectExternalContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _redirectExternal = new AttributeEngine<Attributes>(Attributes.redirectExternal, false,
                    redirectExternalEngine, redirectExternalContextualEngines, redirectExternalContextualOptionality,
                    affectingContexts);

            final TypeEngine symbolicEngine =
                    new BooleanTypeEngine();
            final Map<ValidationContext, TypeEngine> symbolicContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> symbolicContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _symbolic = new AttributeEngine<Attributes>(Attributes.symbolic, false,
                    symbolicEngine, symbolicContextualEngines,
                    symbolicContextualOptionality,
                    affectingContexts);
        }

        /**
         * The factory returns a blank ExternalLink whose uri is null and whose two flags are
         * undefined.
         */
        @Override
        public ExternalLink create() {
            return new ExternalLink();
        }
    }
}
