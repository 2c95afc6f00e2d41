/*
 * Holds a report made of a report type, a summary, a comparison filter and a list of report items,
 * and implements the framework's generic equality, validation, copy and delta operations over
 * them. A singleton Engine builds one AttributeEngine per attribute in initialise. Each operation
 * then walks the four attributes in the same order through those engines, passing one shared
 * context down. Validation and delta record their results in that context, keyed by the object or
 * by the object pair. This way, references reached again in the same pass are not reprocessed. The
 * overloads without a context create a fresh IEM context, and the ones without a version use
 * 24.0.0.
 */
package selveria.cfmu.adr.iem.castar;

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

public final class Report implements ModelClass {

    /**
     * Keys for the attribute engines and for delta policies choosing which attributes to compare;
     * every constant reports support for any version.
     */
    public enum Attributes implements Versioned {
        reportType,
        summary,
        filter,
        content;

        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    public static final class Engine extends ClassEngine {

        /**
         * Registered as a concrete, final class type.
         */
        public static final Engine instance = new Engine(Report.class, false, true);

        /**
         * These handles are assigned in initialise, not in the constructor, and every instance
         * method below reaches its attributes through them.
         */
        public AttributeEngine<Attributes> _reportType;
        public AttributeEngine<Attributes> _summary;
        public AttributeEngine<Attributes> _filter;
        public AttributeEngine<Attributes> _content;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw cast passes the wildcard class to the base constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // A single set instance is handed to all four attribute engines; the contextual engine
            // and presence maps are left empty, so no per-context override is registered.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // The report type is an enum, so its attribute engine wraps ReportType's enum
                // engine singleton.
                final TypeEngine defaultEngine = new EnumTypeEngine(ReportType.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _reportType = new AttributeEngine<Attributes>(Attributes.reportType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                final TypeEngine defaultEngine = new ClassTypeEngine(ReportSummary.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _summary = new AttributeEngine<Attributes>(Attributes.summary, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                final TypeEngine defaultEngine = new ClassTypeEngine(ReportComparisonFilter.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Of the four attributes, only filter is built with true as the second argument.
                _filter = new AttributeEngine<Attributes>(Attributes.filter, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The content attribute uses a list engine whose element engine is ReportItem's
                // class engine.
                final TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ReportItem.Engine.instance));
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _content = new AttributeEngine<Attributes>(Attributes.content, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        public Report create() {
            return new Report();
        }
    }

    public static final String TYPE_ID = "adr_castar_Report";

    private ReportType _reportType;
    private ReportSummary _summary;
    private ReportComparisonFilter _filter;
    private List<ReportItem> _content;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    public void setReportType(final ReportType _reportType) {
        this._reportType = _reportType;
    }

    public ReportType getReportType() {
        return _reportType;
    }

    public void setSummary(final ReportSummary _summary) {
        this._summary = _summary;
    }

    public ReportSummary getSummary() {
        return _summary;
    }

    public void setFilter(final ReportComparisonFilter _filter) {
        this._filter = _filter;
    }

    public ReportComparisonFilter getFilter() {
        return _filter;
    }

    public void setContent(final List<ReportItem> _content) {
        this._content = _content;
    }

    public List<ReportItem> getContent() {
        return _content;
    }

    @Override
    public final int hashCode() {
        // Only summary and filter feed the hash: summary unshifted and filter shifted left by 4.
        // For example, hashes 3 and 1 give 3 + (1 << 4) = 19.
        int code = 0;
        int shift = 0;
        if (_summary != null) {
            code += _summary.hashCode() << shift;
        }
        shift += 4;
        if (_filter != null) {
            code += _filter.hashCode() << shift;
        }
        shift += 4;
        return code;
    }

    public final boolean equals(final Object o) {
        // Any complex model object goes through deepEquals with a fresh IEM context; other types,
        // including null, give false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version for the overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // The role is wrapped in a default IEM validation context before delegating to the
        // context-based overload.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public Report copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The same instance is equal at once. Otherwise a Report must match on all four
        // attributes, checked in declaration order, and the && chain stops at the first mismatch.
        boolean equals = this == o;
        if (! equals && o instanceof Report)
        {
            final Report that = (Report) o;
            equals =
                Engine.instance._reportType.deepEquals(_reportType, that._reportType, context) &&
                Engine.instance._summary.deepEquals(_summary, that._summary, context) &&
                Engine.instance._filter.deepEquals(_filter, that._filter, context) &&
                Engine.instance._content.deepEquals(_content, that._content, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before its attributes are validated. A re-entrant visit
        // during the same pass therefore takes this branch and does not recurse again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // An unsupported version is noted in a class-level error, but attribute validation still
        // runs and its errors are combined with it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or keyed validation errors, so null is passed for both.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>>validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts null and each add call folds in one attribute's validation result, in
        // declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._reportType.validate(_reportType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._filter.validate(_filter, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._content.validate(_content, context, version));
        return errors;
    }

    public Report deepCopy(final CopyContext context) {
        // A fresh Report receives the copies; the shared context is passed to every attribute
        // copy.
        final Report copy = new Report();
    
        deepCopyAttributes(copy, context);
    
        return copy;
    }

    protected void deepCopyAttributes(final Report copy, final CopyContext context) {
        // Each cast relies on the attribute engine returning the declared field type for the value
        // it was given.
        copy._reportType = (ReportType) Engine.instance._reportType.deepCopy(_reportType, context);
        copy._summary = (ReportSummary) Engine.instance._summary.deepCopy(_summary, context);
        copy._filter = (ReportComparisonFilter) Engine.instance._filter.deepCopy(_filter, context);
        copy._content = (List<ReportItem>) Engine.instance._content.deepCopy(_content, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen in this delta context returns its recorded details instead of being
        // compared again.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives only a null flag from false to true; no attributes are
            // compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((Report) o, context);
                // When no attribute reports a difference the delta stays null, meaning the two
                // reports compare equal under the context's policy.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The attribute deltas are copied into an array sized to the list.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are written back as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final Report that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type id, all four attributes are compared with their default
        // algorithms. With one, only the attributes it contains are compared, each with the
        // algorithm it names. For example, a policy holding just content compares only the item
        // lists.
        final ClassDeltaPolicy classPolicy = context.getPolicy(Report.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._reportType.delta(_reportType, that._reportType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._filter.delta(_filter, that._filter, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._content.delta(_content, that._content, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.reportType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reportType);
                deltas = AttributeEngine.add(deltas, Engine.instance._reportType.delta(_reportType, that._reportType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.summary)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
                deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.filter)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filter);
                deltas = AttributeEngine.add(deltas, Engine.instance._filter.delta(_filter, that._filter, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.content)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.content);
                deltas = AttributeEngine.add(deltas, Engine.instance._content.delta(_content, that._content, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Every version is accepted, so the unsupported-version branch in validateClass is not taken
     * for this class.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }
}
