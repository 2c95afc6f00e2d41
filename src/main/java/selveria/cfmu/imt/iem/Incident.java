/*
 * Holds one incident record of the IEM exchange model: a nested summary object, six strings, six
 * sets of Attachment objects and an ordered list of Log objects. Equality, validation, deep
 * copying and delta computation all walk the fourteen attributes in the same fixed order and hand
 * each value to its own AttributeEngine, read from the shared Engine.instance singleton.
 * Engine.initialise creates those per-attribute engines, so the engine fields stay null and every
 * such operation fails until it has run. Validation and delta record each visited object or object
 * pair in their context, so an object reached again through a shared or cyclic reference reuses
 * the stored result instead of being processed again.
 */
package selveria.cfmu.imt.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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

/**
 * Has no constructor logic, so a new Incident starts with all fourteen attributes null. Beyond the
 * plain getters and setters, its work is delegated to the attribute engines in Engine.instance.
 */
public final class Incident implements ModelClass {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by typeId, compared against the other object's type id in delta to detect a type
    * mismatch, and used as the key for looking up a ClassDeltaPolicy in deltaAttributes.
    */
   public static final String TYPE_ID = "imt_Incident";

   public String typeId() {
      return TYPE_ID;
   }

   /**
    * Returns the instance itself, so a delta is identified by this object's identity, not by its
    * attribute values.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * The invoker class is ignored; every caller gets TYPE_ID.
    */
   public String typeId(final Class<?> invokerClass) {
      return typeId();
   }

   /**
    * Nested model object, compared, validated and copied through a ClassTypeEngine built on
    * IncidentSummary.Engine.instance rather than through its own equals.
    */
   private IncidentSummary _summary;

   /**
    * Stores the caller's object as is; later changes to it show through this incident.
    */
   public void setSummary(final IncidentSummary value) {
      _summary = value;
   }

   public IncidentSummary getSummary() {
      return _summary;
   }

   private String _source;

   public void setSource(final String value) {
      _source = value;
   }

   public String getSource() {
      return _source;
   }

   /**
    * The setter keeps the caller's set itself rather than a copy, so adding to or removing from
    * that set afterwards changes this incident. The same holds for the other five attachment sets
    * and the log list.
    */
   private Set<Attachment> _descriptionAttachments;

   public void setDescriptionAttachments(final Set<Attachment> value) {
      _descriptionAttachments = value;
   }

   public Set<Attachment> getDescriptionAttachments() {
      return _descriptionAttachments;
   }

   private String _eacccInvolvement;

   public void setEacccInvolvement(final String value) {
      _eacccInvolvement = value;
   }

   public String getEacccInvolvement() {
      return _eacccInvolvement;
   }

   private Set<Attachment> _eacccInvolvementAttachments;

   public void setEacccInvolvementAttachments(final Set<Attachment> value) {
      _eacccInvolvementAttachments = value;
   }

   public Set<Attachment> getEacccInvolvementAttachments() {
      return _eacccInvolvementAttachments;
   }

   private String _eventMeasures;

   public void setEventMeasures(final String value) {
      _eventMeasures = value;
   }

   public String getEventMeasures() {
      return _eventMeasures;
   }

   private Set<Attachment> _eventMeasuresAttachments;

   public void setEventMeasuresAttachments(final Set<Attachment> value) {
      _eventMeasuresAttachments = value;
   }

   public Set<Attachment> getEventMeasuresAttachments() {
      return _eventMeasuresAttachments;
   }

   private String _impact;

   public void setImpact(final String value) {
      _impact = value;
   }

   public String getImpact() {
      return _impact;
   }

   private Set<Attachment> _impactAttachments;

   public void setImpactAttachments(final Set<Attachment> value) {
      _impactAttachments = value;
   }

   public Set<Attachment> getImpactAttachments() {
      return _impactAttachments;
   }

   private String _remark;

   public void setRemark(final String value) {
      _remark = value;
   }

   public String getRemark() {
      return _remark;
   }

   private Set<Attachment> _remarkAttachments;

   public void setRemarkAttachments(final Set<Attachment> value) {
      _remarkAttachments = value;
   }

   public Set<Attachment> getRemarkAttachments() {
      return _remarkAttachments;
   }

   private Set<Attachment> _reportAttachments;

   public void setReportAttachments(final Set<Attachment> value) {
      _reportAttachments = value;
   }

   public Set<Attachment> getReportAttachments() {
      return _reportAttachments;
   }

   /**
    * Ordered collection handled by a ListTypeEngine, unlike the attachment attributes, which use
    * SetTypeEngine.
    */
   private List<Log> _logs;

   public void setLogs(final List<Log> value) {
      _logs = value;
   }

   public List<Log> getLogs() {
      return _logs;
   }

   private String _configurationVersion;

   public void setConfigurationVersion(final String value) {
      _configurationVersion = value;
   }

   public String getConfigurationVersion() {
      return _configurationVersion;
   }

   /**
    * Built from the summary alone, so two incidents that differ only in other attributes share a
    * hash code. With shift still at 0, the summary's hash is added unshifted, and a null summary
    * gives 0.
    */
   @Override
   public int hashCode() {
      int code = 0;
      int shift = 0;
      code += ((_summary != null) ? _summary.hashCode() : 0) << shift;
      shift += 4;
      return code;
   }

   /**
    * Accepts any ComplexModelObject but delegates to deepEquals with a fresh IEM EqualsContext.
    * Anything that is not an Incident is equal only if it is this same reference, so a non-model
    * object or null always gives false.
    */
   @Override
   public final boolean equals(final Object o) {
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      } else {
         return false;
      }
   }

   /**
    * Version used by the validate overloads that are not given one explicitly.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * Entry point of a chain: validate(role) adds CURRENT_VERSION, validate(role, version) wraps
    * the role in a new context, and validate(context, version) does the actual work.
    */
   @Override
   public final ClassTypeValidationError validate(final String role) {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version) {
      // A fresh ValidateContext per call means visited-tracking starts empty here. Objects reached
      // below share this one context, but separate top-level calls do not share results.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   /**
    * Same as validate(context, version) with CURRENT_VERSION; useful when a caller already has a
    * context whose visited state should be reused.
    */
   @Override
   public ClassTypeValidationError validate(final ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Starts a new DeltaContext, so no policy lookups or visited pairs carry over from earlier
    * comparisons.
    */
   @Override
   public final ClassTypeDelta delta(final ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Runs deepCopy with a new IEM CopyContext; the copy is built through each attribute's engine
    * rather than by copying references.
    */
   @Override
   public Incident copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Compares attribute by attribute through the engines in field order, passing the same context
    * down so nested objects are compared under it.
    */
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      // Same reference is equal at once, without touching any attribute engine.
      boolean equals = this == o;
      if (!equals && (o instanceof Incident)) {
         final Incident that = (Incident) o;
         // The && chain stops at the first attribute whose engine reports a difference. For
         // example, if the summaries differ, source and the later attributes are never compared. A
         // non-Incident argument skips the chain and leaves equals false.
         equals = Engine.instance._summary.deepEquals(_summary, that._summary, context) &&
                 Engine.instance._source.deepEquals(_source, that._source, context) &&
                 Engine.instance._descriptionAttachments.deepEquals(_descriptionAttachments, that._descriptionAttachments, context) &&
                 Engine.instance._eacccInvolvement.deepEquals(_eacccInvolvement, that._eacccInvolvement, context) &&
                 Engine.instance._eacccInvolvementAttachments.deepEquals(_eacccInvolvementAttachments, that._eacccInvolvementAttachments, context) &&
                 Engine.instance._eventMeasures.deepEquals(_eventMeasures, that._eventMeasures, context) &&
                 Engine.instance._eventMeasuresAttachments.deepEquals(_eventMeasuresAttachments, that._eventMeasuresAttachments, context) &&
                 Engine.instance._impact.deepEquals(_impact, that._impact, context) &&
                 Engine.instance._impactAttachments.deepEquals(_impactAttachments, that._impactAttachments, context) &&
                 Engine.instance._remark.deepEquals(_remark, that._remark, context) &&
                 Engine.instance._remarkAttachments.deepEquals(_remarkAttachments, that._remarkAttachments, context) &&
                 Engine.instance._reportAttachments.deepEquals(_reportAttachments, that._reportAttachments, context) &&
                 Engine.instance._logs.deepEquals(_logs, that._logs, context) &&
                 Engine.instance._configurationVersion.deepEquals(_configurationVersion, that._configurationVersion, context);
      }
      return equals;
   }

   /**
    * Validates each object once per context: a second visit, such as through a shared reference,
    * returns the stored result instead of validating again.
    */
   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
         // Returns whatever was stored for this object. That may be null when the earlier
         // validation found nothing, or when the first pass has not yet reached setVisitedDetails.
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marked visited before its attributes are validated, so a reference cycle leading back
         // to this object takes the branch above instead of recursing without end.
         context.setVisited(this);
         error = validateClass(context, version);
         // Stored even when null, so a later visit returns the same outcome as this one.
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Combines a class-level error with the attribute errors. The class-level error stays null
    * unless the version check fails, and isSupportedBy here returns true for every version.
    */
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
       if (!isSupportedBy(version)) {
           error = new ClassTypeValidationError();
           // Records the version, formatted by NMVersion.format(3), as the unsupported one.
           error.setUnsupportedVersion(version.format(3));
       }
       final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
       // No extra element errors or validation error map are produced for this class, so null is
       // passed for both.
       final String[] emElementErrorsStr = null;
       final Map<String, List<ValidationError>> validationErrorsStr = null;
       // ClassTypeEngine.add builds the final result from the type id, the class error and the
       // attribute errors.
       return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
   }

   /**
    * Collects one result per attribute in field order. The list starts as null and is passed
    * through AttributeEngine.add after each attribute, so its final state depends on what each
    * engine returned.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._source.validate(_source, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._descriptionAttachments.validate(_descriptionAttachments, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._eacccInvolvement.validate(_eacccInvolvement, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._eacccInvolvementAttachments.validate(_eacccInvolvementAttachments, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._eventMeasures.validate(_eventMeasures, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._eventMeasuresAttachments.validate(_eventMeasuresAttachments, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._impact.validate(_impact, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._impactAttachments.validate(_impactAttachments, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._remark.validate(_remark, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._remarkAttachments.validate(_remarkAttachments, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._reportAttachments.validate(_reportAttachments, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._logs.validate(_logs, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._configurationVersion.validate(_configurationVersion, context, version));
      return errors;
   }

   /**
    * Creates an empty Incident and fills it from this one. The same context is passed down to
    * every attribute engine.
    */
   @Override
   public Incident deepCopy(final CopyContext context) {
      final Incident copy = new Incident();
      deepCopyAttributes(copy, context);
      return copy;
   }

   @SuppressWarnings("unchecked")
   protected void deepCopyAttributes(final Incident copy, final CopyContext context) {
      copy._summary = (IncidentSummary) Engine.instance._summary.deepCopy(_summary, context);
      copy._source = (String) Engine.instance._source.deepCopy(_source, context);
      copy._descriptionAttachments = (Set<Attachment>) Engine.instance._descriptionAttachments.deepCopy(_descriptionAttachments, context);
      copy._eacccInvolvement = (String) Engine.instance._eacccInvolvement.deepCopy(_eacccInvolvement, context);
      copy._eacccInvolvementAttachments = (Set<Attachment>) Engine.instance._eacccInvolvementAttachments.deepCopy(_eacccInvolvementAttachments, context);
      copy._eventMeasures = (String) Engine.instance._eventMeasures.deepCopy(_eventMeasures, context);
      copy._eventMeasuresAttachments = (Set<Attachment>) Engine.instance._eventMeasuresAttachments.deepCopy(_eventMeasuresAttachments, context);
      copy._impact = (String) Engine.instance._impact.deepCopy(_impact, context);
      copy._impactAttachments = (Set<Attachment>) Engine.instance._impactAttachments.deepCopy(_impactAttachments, context);
      copy._remark = (String) Engine.instance._remark.deepCopy(_remark, context);
      copy._remarkAttachments = (Set<Attachment>) Engine.instance._remarkAttachments.deepCopy(_remarkAttachments, context);
      copy._reportAttachments = (Set<Attachment>) Engine.instance._reportAttachments.deepCopy(_reportAttachments, context);
      copy._logs = (List<Log>) Engine.instance._logs.deepCopy(_logs, context);
      copy._configurationVersion = (String) Engine.instance._configurationVersion.deepCopy(_configurationVersion, context);
   }

   /**
    * Compares this incident with o and returns null when there is no difference. Results are keyed
    * by the (this, o) pair in the context, so comparing the same pair again, including through a
    * cycle, reuses the first result.
    */
   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
      ClassTypeDelta delta = null;
      // The pair holds both objects, so this compared with o and this compared with another object
      // are tracked separately.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
          // Marked visited before comparing attributes, so a cycle that returns to this same pair
          // hits the cached branch instead of recursing.
          context.setVisited(identityPair);
          // A missing other object gives a null delta with left FALSE and right TRUE, meaning this
          // side is present and the other side is null; no attributes are compared.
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
              // The cast relies on a matching type id meaning the other object is an Incident.
              final List<AttributeDelta> attributeDeltaList = deltaAttributes((Incident) o, context);
              // A null list means no attribute differed, so delta stays null and the method
              // reports no difference.
              if (attributeDeltaList != null) {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());
                  // The list is copied into an array of exactly its size, keeping the attribute
                  // order from deltaAttributes.
                  final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);
                  delta.setAttributeDeltas(attributeDeltas);
              }
          }
          // Only non-null results are stored, so a pair found identical is marked visited but has
          // no stored details.
          if (delta != null) {
             context.setVisitedDetails(identityPair, delta);
          }
      }
      return delta;
   }

   /**
    * Without a ClassDeltaPolicy registered under TYPE_ID, all fourteen attributes are compared
    * with their default algorithm. With a policy, only the attributes the policy contains are
    * compared, each with the algorithm the policy gives for it.
    */
   protected List<AttributeDelta> deltaAttributes(final Incident that, final DeltaContext context) {
      List<AttributeDelta> deltas = null;
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      // Default path: every attribute is compared in field order, and each result goes through
      // AttributeEngine.add.
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(_source, that._source, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._descriptionAttachments.delta(_descriptionAttachments, that._descriptionAttachments, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._eacccInvolvement.delta(_eacccInvolvement, that._eacccInvolvement, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._eacccInvolvementAttachments.delta(_eacccInvolvementAttachments, that._eacccInvolvementAttachments, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._eventMeasures.delta(_eventMeasures, that._eventMeasures, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._eventMeasuresAttachments.delta(_eventMeasuresAttachments, that._eventMeasuresAttachments, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._impact.delta(_impact, that._impact, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._impactAttachments.delta(_impactAttachments, that._impactAttachments, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._remarkAttachments.delta(_remarkAttachments, that._remarkAttachments, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._reportAttachments.delta(_reportAttachments, that._reportAttachments, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._logs.delta(_logs, that._logs, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._configurationVersion.delta(_configurationVersion, that._configurationVersion, context));
         } else {
         // Policy path: an attribute the policy does not contain is skipped entirely. For example,
         // a policy holding only remark and logs compares just those two, using the algorithms the
         // policy returns for them, and the result has at most two entries.
         if (classPolicy.containsAttribute(Attributes.summary)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
            deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.source)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
            deltas = AttributeEngine.add(deltas, Engine.instance._source.delta(_source, that._source, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.descriptionAttachments)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.descriptionAttachments);
            deltas = AttributeEngine.add(deltas, Engine.instance._descriptionAttachments.delta(_descriptionAttachments, that._descriptionAttachments, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.eacccInvolvement)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eacccInvolvement);
            deltas = AttributeEngine.add(deltas, Engine.instance._eacccInvolvement.delta(_eacccInvolvement, that._eacccInvolvement, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.eacccInvolvementAttachments)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eacccInvolvementAttachments);
            deltas = AttributeEngine.add(deltas, Engine.instance._eacccInvolvementAttachments.delta(_eacccInvolvementAttachments, that._eacccInvolvementAttachments, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.eventMeasures)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventMeasures);
            deltas = AttributeEngine.add(deltas, Engine.instance._eventMeasures.delta(_eventMeasures, that._eventMeasures, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.eventMeasuresAttachments)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventMeasuresAttachments);
            deltas = AttributeEngine.add(deltas, Engine.instance._eventMeasuresAttachments.delta(_eventMeasuresAttachments, that._eventMeasuresAttachments, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.impact)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impact);
            deltas = AttributeEngine.add(deltas, Engine.instance._impact.delta(_impact, that._impact, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.impactAttachments)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactAttachments);
            deltas = AttributeEngine.add(deltas, Engine.instance._impactAttachments.delta(_impactAttachments, that._impactAttachments, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.remark)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
            deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.remarkAttachments)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remarkAttachments);
            deltas = AttributeEngine.add(deltas, Engine.instance._remarkAttachments.delta(_remarkAttachments, that._remarkAttachments, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.reportAttachments)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reportAttachments);
            deltas = AttributeEngine.add(deltas, Engine.instance._reportAttachments.delta(_reportAttachments, that._reportAttachments, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.logs)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logs);
            deltas = AttributeEngine.add(deltas, Engine.instance._logs.delta(_logs, that._logs, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.configurationVersion)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationVersion);
            deltas = AttributeEngine.add(deltas, Engine.instance._configurationVersion.delta(_configurationVersion, that._configurationVersion, algorithm, context));
         }
      }
      return deltas;
   }

   /**
    * One constant per attribute, in the same order as the fields. Engine.initialise uses them to
    * tag each AttributeEngine, and a ClassDeltaPolicy is queried with them.
    */
   public enum Attributes implements Versioned {
      summary,
      source,
      descriptionAttachments,
      eacccInvolvement,
      eacccInvolvementAttachments,
      eventMeasures,
      eventMeasuresAttachments,
      impact,
      impactAttachments,
      remark,
      remarkAttachments,
      reportAttachments,
      logs,
      configurationVersion
      ; 

      /**
       * Returns true for every attribute and every version, so no attribute is version-restricted.
       */
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   /**
    * Always true, which keeps validateClass from ever creating the unsupported-version error for
    * this class.
    */
   public boolean isSupportedBy(final NMVersion version) {
       return true;
    }

   /**
    * Singleton holding one AttributeEngine per attribute. Incident's methods reach these engines
    * through Engine.instance.
    */
   public static final class Engine extends ClassEngine
   {
      /**
       * Registered for Incident.class with isAbstract false and isFinal true, matching the final
       * Incident class.
       */
      public static final Engine instance = new Engine(Incident.class, false,  true);

      /**
       * Public and non-final, these fields are assigned only in initialise and remain null before
       * it runs.
       */
      public AttributeEngine<Attributes> _summary;
      public AttributeEngine<Attributes> _source;
      public AttributeEngine<Attributes> _descriptionAttachments;
      public AttributeEngine<Attributes> _eacccInvolvement;
      public AttributeEngine<Attributes> _eacccInvolvementAttachments;
      public AttributeEngine<Attributes> _eventMeasures;
      public AttributeEngine<Attributes> _eventMeasuresAttachments;
      public AttributeEngine<Attributes> _impact;
      public AttributeEngine<Attributes> _impactAttachments;
      public AttributeEngine<Attributes> _remark;
      public AttributeEngine<Attributes> _remarkAttachments;
      public AttributeEngine<Attributes> _reportAttachments;
      public AttributeEngine<Attributes> _logs;
      public AttributeEngine<Attributes> _configurationVersion;

      /**
       * The raw Class cast passes the type through to ClassEngine's constructor; unchecked and
       * rawtypes warnings are suppressed for it.
       */
      @SuppressWarnings({"rawtypes", "unchecked"})
      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }

      @Override
      protected void initialise() {
         // Lets ClassEngine do its own setup before the attribute engines are created.
         super.initialise();
         // A single set shared by all fourteen AttributeEngines, not a new set per attribute.
         final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine defaultEngine;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
         // The summary is handled as a nested class type through IncidentSummary's engine
         // singleton.
         defaultEngine = new ClassTypeEngine(IncidentSummary.Engine.instance);
         // Fresh empty maps for every attribute, so no attribute has context-specific engines or
         // optionality. Reusing one map across attributes would let an entry added for one
         // attribute affect the others.
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // The boolean argument is false for summary, source, logs and configurationVersion, and
         // true for the other ten attributes.
         _summary = new AttributeEngine<Attributes>(Attributes.summary, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Source passes 255 as the third argument, where the four free-text strings below pass
         // null and configurationVersion passes 15.
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 255, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _source = new AttributeEngine<Attributes>(Attributes.source, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Each of the six attachment attributes uses a SetTypeEngine with the same arguments, and
         // each wraps its elements in a ClassTypeEngine over Attachment's engine singleton.
         defaultEngine = new SetTypeEngine(null, null, false, false, false, 
                                              new ClassTypeEngine(Attachment.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _descriptionAttachments = new AttributeEngine<Attributes>(Attributes.descriptionAttachments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Shared configuration for the four free-text strings: eacccInvolvement, eventMeasures,
         // impact and remark.
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _eacccInvolvement = new AttributeEngine<Attributes>(Attributes.eacccInvolvement, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new SetTypeEngine(null, null, false, false, false, 
                                              new ClassTypeEngine(Attachment.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _eacccInvolvementAttachments = new AttributeEngine<Attributes>(Attributes.eacccInvolvementAttachments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _eventMeasures = new AttributeEngine<Attributes>(Attributes.eventMeasures, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new SetTypeEngine(null, null, false, false, false, 
                                              new ClassTypeEngine(Attachment.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _eventMeasuresAttachments = new AttributeEngine<Attributes>(Attributes.eventMeasuresAttachments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _impact = new AttributeEngine<Attributes>(Attributes.impact, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new SetTypeEngine(null, null, false, false, false, 
                                              new ClassTypeEngine(Attachment.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _impactAttachments = new AttributeEngine<Attributes>(Attributes.impactAttachments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _remark = new AttributeEngine<Attributes>(Attributes.remark, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new SetTypeEngine(null, null, false, false, false, 
                                              new ClassTypeEngine(Attachment.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _remarkAttachments = new AttributeEngine<Attributes>(Attributes.remarkAttachments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         defaultEngine = new SetTypeEngine(null, null, false, false, false, 
                                              new ClassTypeEngine(Attachment.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _reportAttachments = new AttributeEngine<Attributes>(Attributes.reportAttachments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Logs use a ListTypeEngine with Log's engine for the elements, so they are handled as an
         // ordered list rather than as a set.
         defaultEngine = new ListTypeEngine(null, null, false, false, false, false, 
                                              new ClassTypeEngine(Log.Engine.instance));
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _logs = new AttributeEngine<Attributes>(Attributes.logs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
         // Differs from the source string engine only in passing 15 instead of 255 as the third
         // argument.
         defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 15, false, false, null, null);
         contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _configurationVersion = new AttributeEngine<Attributes>(Attributes.configurationVersion, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      @Override
      public Incident create() {
         return new Incident();
      }

   }

}
